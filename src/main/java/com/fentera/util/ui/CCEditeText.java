package com.fentera.util.ui;

/**
 * A text field that the platform places on the game's screen.
 */
public abstract class CCEditeText {

	public abstract void init(int x, int y, int w, int h);

	public abstract void show();

	public abstract String getText();
}
