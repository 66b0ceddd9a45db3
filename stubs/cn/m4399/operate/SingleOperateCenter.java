// Stand-in for 4399's operate SDK, a billing service that is not rebuilt: every recharge
// answers unpaid, a moment later on the UI thread, as the SDK does once its pay screen closes.
package cn.m4399.operate;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.m4399.recharge.RechargeOrder;

public class SingleOperateCenter {

	public interface SingleRechargeListener {
		void onRechargeFinished(boolean success, String msg);

		boolean notifyDeliverGoods(boolean shouldDeliver, RechargeOrder o);
	}

	private static final SingleOperateCenter instance = new SingleOperateCenter();
	private SingleRechargeListener listener;

	public static SingleOperateCenter getInstance() {
		return instance;
	}

	public void init(Activity activity, SingleRechargeListener listener) {
		this.listener = listener;
	}

	public void recharge(Activity activity, String price, String goodsName) {
		final SingleRechargeListener answer = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				answer.onRechargeFinished(false, "未支付");
			}
		});
	}
}
