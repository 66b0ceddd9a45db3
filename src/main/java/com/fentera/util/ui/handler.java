package com.fentera.util.ui;

/**
 * Places and removes the game's text fields; each row of postion is x, y, w, h.
 */
public abstract class handler {

	public abstract void send(int index, int[][] postion);

	public abstract void clear();
}
