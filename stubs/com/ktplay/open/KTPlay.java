// Stand-in for KTPlay, a community service with its own UI and server that is not rebuilt:
// showRedemptionView only logs that it opened; KTPlay's server hands rewards to the listener
// registered here, which a run or a test plays.
package com.ktplay.open;

import android.util.Log;

import java.util.ArrayList;

public class KTPlay {

	public interface OnDispatchRewardsListener {
		void onDispatchRewards(ArrayList<KTRewardItem> rewards);
	}

	private static OnDispatchRewardsListener rewardsListener;

	public static void setOnDispatchRewardsListener(OnDispatchRewardsListener listener) {
		rewardsListener = listener;
	}

	public static void showRedemptionView() {
		Log.i("KTPlay", "showRedemptionView");
	}
}
