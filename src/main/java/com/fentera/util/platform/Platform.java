/*
 * Abstract set of device services the game calls through the static platform field: payment,
 * reward codes, statistics, saving, server time, channel exit, text fields, video and sharing.
 * MainActivity.onCreate assigns a new AndroidPlatForm to that field. Until then it is null, and
 * any call through it throws NullPointerException.
 */
package com.fentera.util.platform;

import com.fentera.GameEngine.GameSave;
import com.fentera.support.pay.DialogListener;
import com.fentera.support.pay.PaymentListener;
import com.fentera.support.reward.RewardListener;
import com.fentera.util.ui.CCEditeText;
import com.fentera.util.ui.handler;

/**
 * What the game asks of the device it runs on; the start sets platform to this device's one.
 */
public abstract class Platform {

	/**
	 * Shared by the whole game. Each onCreate replaces it, so after a restart callers reach the
	 * newest instance.
	 */
	public static Platform platform;

	public abstract int getPaltForm();

	public abstract String getSystemLang();

	public abstract String displayAvailMemory();

	public abstract void showToast(String str);

	public abstract boolean isPriceEnable(String price);

	/**
	 * Overload with a promotion int; the tests use it with 0 for id 1, and use the otherInfo
	 * overload below for the other ids.
	 */
	public abstract void pay(int id, String order, int promotion, PaymentListener listener);

	public abstract void pay(int id, String order, PaymentListener listener, String otherInfo);

	public abstract boolean isRewardEnable();

	public abstract void inputRewardKey(RewardListener listener);

	/**
	 * In the tests, key "3" from a privilege code gives five rows of item id and count, starting
	 * with {9007, 1}.
	 */
	public abstract int[][] getPrizeList(String rewardKey);

	public abstract void collectUserData(String countName, String[] params);

	public abstract boolean saveGame(GameSave gs);

	public abstract boolean loadGame(GameSave gs);

	public abstract long getServerTime();

	public abstract boolean isMoreGame();

	public abstract void clickMoreGame();

	public abstract boolean isChannelExit();

	public abstract void channelExit(DialogListener listener);

	public abstract int getChannelCode();

	public abstract CCEditeText getEditText();

	public abstract handler getHandler();

	public abstract void showVedio(String name);

	public abstract String getClientVersion();

	public abstract boolean isDanji();

	public abstract boolean isShareEnable();

	public abstract boolean vedioEnable();

	public abstract void budan();

	public abstract void isYidongSend(boolean b);

	public abstract void getYidong(BaoyueListener listener);

	public abstract void guanzhuWeiXin();
}
