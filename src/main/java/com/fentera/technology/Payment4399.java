/*
 * Routes in-game purchases through SingleOperateCenter and keeps a pending-order record in
 * BuDanData, written with saveGame. The constructor loads that record, configures the SDK and
 * registers a recharge listener. `pay` chooses a product and rejects id 5, or any code whose
 * BuDanData.map_scl_btn entry is true. Otherwise it adds and saves a pending entry, then starts
 * the recharge on the UI thread. When the recharge ends, the listener removes the newest pending
 * entry matching smsname, saves, and notifies the PaymentListener; notifyDeliverGoods separately
 * stores the delivered goods. The listener reads smsname, orderID and paymentListener from fields,
 * so it always acts on the most recent pay call.
 */
package com.fentera.technology;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.SingleOperateCenter;
import cn.m4399.recharge.RechargeOrder;

import com.fentera.support.pay.PaymentListener;
import com.fentera.ui.UI_MainMenu;
import com.fentera.veggies4_4399.BuDanData;
import com.fentera.veggies4_4399.MainActivity;
import com.tendcloud.tenddata.TDGAVirtualCurrency;

/*4399运营监听*/
public class Payment4399 {
	private Activity activity;
	private String orderID;
	private PaymentListener paymentListener;

	public final static String PAY_CUSTOM_GOLD_1="6911";
	public final static String PAY_CUSTOM_GOLD_2="6912";
	public final static String PAY_CUSTOM_GOLD_3="6913";
	public final static String PAY_CUSTOM_GOLD_4="6914";
	public final static String PAY_CUSTOM_GOLD_5="6915";
	public final static String PAY_CUSTOM_GOLD_6="6916";
	public final static String PAY_CUSTOM_GOLD_7="6917";
	public final static String PAY_CUSTOM_GOLD_8="6918";
	public final static String PAY_CUSTOM_GOLD_9="6919";
	public final static String PAY_CUSTOM_GOLD_10="6920";
	public final static String PAY_CUSTOM_GOLD_11="6921";
	public final static String PAY_CUSTOM_GOLD_12="6922";
	public final static String PAY_CUSTOM_GOLD_13="6923";
	public final static String PAY_CUSTOM_GOLD_14="6924";
	public final static String PAY_CUSTOM_GOLD_15="6925";
	public final static String PAY_CUSTOM_GOLD_16="6926";
	public final static String PAY_CUSTOM_GOLD_17="6927";
	/**
	 * Toasts go through this Handler so showPrompt works from any thread. A no-argument Handler
	 * binds to the constructing thread's looper, so this object must be created on a thread with a
	 * looper.
	 */
	private Handler toastHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Toast.makeText(MainActivity.getActivity(),(String) msg.obj, Toast.LENGTH_SHORT).show();
		}
	};
	
	public Payment4399(Activity activity) {
		this.activity = activity;
		// Loads the pending lists before the listener is registered, so entries left from an
		// earlier session can be matched and cleared.
		new BuDanData().loadGame();
		mOpeCenter = SingleOperateCenter.getInstance();
		new OperateCenterConfig.Builder(activity)
		.setDebugEnabled(false)
		.setOrientation(Configuration.ORIENTATION_PORTRAIT)
		.setSupportExcess(true)
		.setGameKey("107347")
		.setGameName("燃烧的蔬菜4新鲜战队")
		.build();		
		SingleOperateCenter.SingleRechargeListener singleRechargeListener = new SingleOperateCenter.SingleRechargeListener() {
			/**
			 * 当次充值结束时调用
			 */
			@Override
			public void onRechargeFinished(boolean success, String msg) {
				System.out.println("充值过程结束时SDK回调此方法:"+success+"-msg:"+msg);
				// Walks from the end so that removing index i does not shift entries still to be
				// checked; the break stops after the newest match. The four lists are parallel, so
				// every removal hits all four at the same index to keep them aligned.
				for(int i=BuDanData.list_orderId.size()-1;i>=0;i--){
					System.out.println("充值成功回调:"+BuDanData.list_orderId.get(i));
					if(BuDanData.list_orderId.get(i).equals(smsname)){
						// An empty list_scl value marks an entry with no code. For a coded entry,
						// its map_scl_btn key is removed first, which clears the busy flag that
						// pay checks for that code.
						if(BuDanData.list_scl.get(i).equals("")){// 非代码特权处理
							BuDanData.list_orderId.remove(i);
							BuDanData.list_id.remove(i);
							BuDanData.list_scl.remove(i);
							BuDanData.list_time.remove(i);
							new BuDanData().saveGame();
						}
						else{//是代码特权处理
							//更新该代码的按钮可用
							BuDanData.map_scl_btn.remove(BuDanData.list_scl.get(i));
							BuDanData.list_orderId.remove(i);
							BuDanData.list_id.remove(i);
							BuDanData.list_scl.remove(i);
							BuDanData.list_time.remove(i);
							new BuDanData().saveGame();
						}
						break;
					}
				}
				// The listener is notified whether or not a matching pending entry was found.
				if(success){
					paymentListener.payNotify(true, orderID);
				}
				else{
					paymentListener.payNotify(false, orderID);
				}
			}

			/**
			 * 充值成功后发放物品
			 */
			@Override
			public synchronized boolean notifyDeliverGoods(boolean shouldDeliver,
					RechargeOrder o) {
				System.out.println("单机充值发放物品:"+o.getGoods());
				// When shouldDeliver is false, nothing is stored and false is returned. Otherwise
				// the goods string goes into the static Goods and UI_MainMenu.isbudan is set.
				if(!shouldDeliver){
					return false;
				}
				Goods = o.getGoods();
				UI_MainMenu.isbudan = true;
				System.out.println("2222222222222222222222222:"+Goods);
				return true;
			}
		};
		mOpeCenter.init(activity, singleRechargeListener);
	}
	/**
	 * An int here; pay sends it to recharge as text, so a price of 5 becomes "5".
	 */
	int Price;
	boolean canRepay;
	public String customcode="";
	String smsname="";
	/**
	 * Key into BuDanData.map_scl_btn. It comes from otherInfo, except that id 6 forces "1001".
	 */
	String scId = "";
	public String mOrderId;
	SingleOperateCenter mOpeCenter;
	public static String Goods="";
	boolean temp_scl_btn;
	/**
	 * Ids with no case (for example 5 and 18) keep the previous product's Price, smsname and
	 * customcode. Ids 13 to 17 and 200 leave canRepay unchanged, and id 200 shares code 6923 with
	 * id 13.
	 */
	public void pay(int id, String order, PaymentListener listener, String otherInfo) {
		this.orderID = order;
		this.paymentListener = listener;
		scId = otherInfo;
		temp_scl_btn = false;
		// Gamegold feeds only the analytics call below.
		double Gamegold = 0;
		    switch(id){
		    
			case 1: 
			    customcode=PAY_CUSTOM_GOLD_1;
			    Price = 5;
			    smsname = "50钻石";
			    Gamegold = 50;
			    canRepay=true;
				break;    
			case 2: 
			    customcode=PAY_CUSTOM_GOLD_2;
			    Price = 20;
			    smsname = "250钻石";
			    Gamegold = 250;
			    canRepay=true;
				break;
			case 3://畅玩礼包
			    customcode=PAY_CUSTOM_GOLD_8;
			    Price = 20;
			    smsname = "畅玩礼包促销";
			    Gamegold = 0;
			    canRepay=false;
				break;	
			case 4://月刊礼包
			    customcode=PAY_CUSTOM_GOLD_4;
			    Price = 25;
			    smsname = "钻石月度礼包";
			    Gamegold = 0;
			    canRepay=true;
				break;	
			case 6: 
			    customcode=PAY_CUSTOM_GOLD_6;
			    Price = 1;
			    smsname = "新手礼包";
			    Gamegold = 0;
			    scId = "1001";
			    canRepay=false;
				break;
			case 7://新鲜战队礼包
			    customcode=PAY_CUSTOM_GOLD_7;
			    Price = 20;
			    smsname = "新鲜战队礼包";
			    Gamegold = 0;
			    canRepay=true;
				break;	
			case 8://畅玩礼包
			    customcode=PAY_CUSTOM_GOLD_3;
			    Price = 30;
			    smsname = "畅玩礼包";
			    Gamegold = 0;
			    canRepay=true;
				break;	
			case 9://一键进阶
			    customcode=PAY_CUSTOM_GOLD_9;
			    Price= 5;
			    smsname = "一键进阶";
			    Gamegold = 0;
			    canRepay=true;
				break;	
			case 10://一键四星
			    customcode=PAY_CUSTOM_GOLD_10;
			    Price= 15;
			    smsname = "一键四星";
			    Gamegold = 0;
			    canRepay=true;
				break;	
			case 11:
			    customcode=PAY_CUSTOM_GOLD_11;
			    Price= 15;
			    smsname = "180钻石";
			    Gamegold = 0;
			    canRepay=true;
				break;	
			case 12://超值道具礼包
			    customcode=PAY_CUSTOM_GOLD_12;
			    Price= 10;
			    smsname = "超值道具礼包";
			    Gamegold = 0;
			    canRepay=true;
				break;	
			case 13://666钻石
			    customcode=PAY_CUSTOM_GOLD_13;
			    Price= 50;
			    smsname = "666钻石";
			    Gamegold = 0;
				break;	
			case 14://1580
			    customcode=PAY_CUSTOM_GOLD_14;
			    Price= 98;
			    smsname = "1580钻石";
			    Gamegold = 0;
				break;	
			case 15://3288
			    customcode=PAY_CUSTOM_GOLD_15;
			    Price= 188;
			    smsname = "3288钻石";
			    Gamegold = 0;
				break;	
			case 16://8888
			    customcode=PAY_CUSTOM_GOLD_16;
			    Price= 388;
			    smsname = "8888钻石";
			    Gamegold = 0;
				break;	
			case 17://21888
			    customcode=PAY_CUSTOM_GOLD_17;
			    Price= 888;
			    smsname = "21888钻石";
			    Gamegold = 0;
				break;	
			case 200://巴迪龙专属礼包
			    customcode=PAY_CUSTOM_GOLD_13;
			    Price= 25;
			    smsname = "巴迪龙专属礼包";
			    Gamegold = 0;
				break;	
		}
		    
		    if (Config.bTongji) {
				TDGAVirtualCurrency.onChargeRequest(this.orderID, smsname, Price, "CNY", Gamegold, Payment.payType);
			}
		    
				// Id 5 never reaches the SDK: it shows a failure toast and reports failure at
				// once, although the analytics request above has already been sent.
				if(id == 5){
					showPrompt("支付失败");
					paymentListener.payNotify(false,this.orderID);
				}
				else{
					
					// A true entry for scId means a recharge for that code is still pending. A
					// missing entry leaves temp_scl_btn false, so the purchase proceeds.
					if(BuDanData.map_scl_btn.get(scId) != null){
						if(!BuDanData.map_scl_btn.get(scId).equals(""))
						temp_scl_btn = BuDanData.map_scl_btn.get(scId);
					}
					
					// A blocked purchase reports failure and shows a toast; the pending record is
					// left unchanged.
					if(temp_scl_btn){
						paymentListener.payNotify(false,this.orderID);
						showPrompt("该订单还在处理中，请稍后再试！");
					}else{
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							System.out.println("计费4399:Price="+Price+"smsname+"+smsname);
							// The pending entry is added and saved before recharge starts, so it
							// stays on record until onRechargeFinished finds it by smsname and
							// removes it.
							BuDanData.addBuDan(smsname, id, scId);//增加补单处理
							new BuDanData().saveGame();
							mOpeCenter.recharge(activity,Price+"" ,smsname);
						}
					});
					}
				}
	}
	/**
	 * The message carries the text in obj, and handleMessage shows it with a short Toast.
	 */
	private void showPrompt(String str){
		Message msg = new Message();
		msg.obj = str;
		toastHandler.sendMessage(msg);
	}
}
