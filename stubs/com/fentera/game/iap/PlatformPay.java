// Stand-in for the game's purchase module, which is not rebuilt: each product re-delivered is
// logged under the tag PlatformPay.
package com.fentera.game.iap;

import android.util.Log;

public class PlatformPay {

	public static void budanAndroid(int id) {
		Log.i("PlatformPay", "budanAndroid " + id);
	}

	public static void budanAndroid(int id, int scl) {
		Log.i("PlatformPay", "budanAndroid " + id + " " + scl);
	}
}
