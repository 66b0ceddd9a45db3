/*
 * Moves UI work onto the main thread: each call builds a Handler on the main looper and posts one
 * empty message, so handleMessage runs there. send shows one input box per row, and clear empties
 * the game layout.
 */
package com.fentera.veggies4_4399;

import android.os.Handler;
import android.os.Message;

import com.fentera.util.platform.Platform;
import com.fentera.util.ui.CCEditeText;
import com.fentera.util.ui.handler;

public class AndroidHandler extends handler {

	@Override
	public void send(final int index, final int[][] postion) {
		Handler hand = new Handler(MainActivity.getActivity().getContext().getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
					// Each row holds x, y, width and height, in that order, and is passed straight
					// to init.
					for (int i = 0; i < postion.length; i++) {
						CCEditeText temp=Platform.platform.getEditText();
						temp.init(postion[i][0], postion[i][1],postion[i][2], postion[i][3]);
						temp.show();
					}
			}
		};
		hand.sendMessage(new Message());
	}

	@Override
	public void clear() {
		Handler hand = new Handler(MainActivity.getActivity().getContext().getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				MainActivity.getGameLayout().removeAllViews();
			}
		};
		hand.sendMessage(new Message());
	}

}
