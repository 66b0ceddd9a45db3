/*
 * Called when the player confirms a dialog, such as the channel exit.
 */
package com.fentera.support.pay;

public interface DialogListener {
	void confirm();
}
