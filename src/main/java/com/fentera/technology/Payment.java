package com.fentera.technology;

import android.app.Activity;

import com.fentera.support.pay.PaymentListener;

/**
 * Hands the game's orders to the channel this build pays through.
 */
public class Payment {

	/** 2: China Mobile; any other value: 4399, this build's channel. */
	public static int payChannel = 1;
	/** The channel's name in TalkingData's charge records. */
	public static String payType = "4399";
	/** Set while an order is with the channel. */
	public static boolean bPay;

	private Payment4399 payment4399;
	private Payment10086 payment10086;

	public Payment(Activity activity) {
		// Only the chosen channel is created, since each sets up its SDK in its constructor.
		if (payChannel == 2) {
			payType = "10086";
			payment10086 = new Payment10086(activity);
		} else {
			payType = "4399";
			payment4399 = new Payment4399(activity);
		}
	}

	public void pay(int id, String order, PaymentListener listener, String otherInfo) {
		bPay = true;
		if (payment10086 != null) {
			payment10086.pay(id, order, listener, otherInfo);
		} else {
			payment4399.pay(id, order, listener, otherInfo);
		}
	}
}
