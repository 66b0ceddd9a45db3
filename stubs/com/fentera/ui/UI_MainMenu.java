// Stand-in for the game's main menu, which is not rebuilt: only the flag this layer sets when
// goods wait to be re-delivered.
package com.fentera.ui;

public class UI_MainMenu {
	public static boolean isbudan;
}
