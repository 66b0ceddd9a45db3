/*
 * Starts a carrier-billed in-game purchase. The constructor initializes the GameInterface billing
 * library. `pay` then maps a purchase id to a billing code, price and display name, optionally
 * reports a charge request to TDGAVirtualCurrency, and runs GameInterface.doBilling on the UI
 * thread. The callback clears Payment.bPay and reports the outcome to the listener from the latest
 * `pay` call. orderID, paymentListener, customcode and canRepay are instance fields overwritten on
 * every call, so a second `pay` before the first callback makes both callbacks use the later
 * values.
 */
package com.fentera.technology;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

import com.fentera.support.pay.PaymentListener;
import com.fentera.veggies4_4399.MainActivity;
import com.tendcloud.tenddata.TDGAVirtualCurrency;

import java.util.Calendar;

public class Payment10086 {

	private Activity activity;
	private String orderID;
	private PaymentListener paymentListener;
	
	/**
	 * Billing codes passed to doBilling. A purchase id does not always use the code with its own
	 * number: id 3 uses 008, id 8 uses 003, id 18 uses 013 and id 200 uses 014.
	 */
	public final static String PAY_CUSTOM_GOLD_1="001";
	public final static String PAY_CUSTOM_GOLD_2="002";
	public final static String PAY_CUSTOM_GOLD_3="003";
	public final static String PAY_CUSTOM_GOLD_4="004";
	public final static String PAY_CUSTOM_GOLD_5="005";
	public final static String PAY_CUSTOM_GOLD_6="006";
	public final static String PAY_CUSTOM_GOLD_7="007";
	public final static String PAY_CUSTOM_GOLD_8="008";
	public final static String PAY_CUSTOM_GOLD_9="009";
	public final static String PAY_CUSTOM_GOLD_10="010";
	public final static String PAY_CUSTOM_GOLD_11="011";
	public final static String PAY_CUSTOM_GOLD_12="012";
	public final static String PAY_CUSTOM_GOLD_13="013";
	public final static String PAY_CUSTOM_GOLD_14="014";
	
	/**
	 * The billing library is initialized here with this activity, so the object must be built
	 * before any pay call.
	 */
	public Payment10086(Activity activity) {
		this.activity = activity;
		GameInterface.initializeApp(activity);
	}
	/**
	 * Kept as a field because the UI-thread callback reads it later. When an id matches no case,
	 * it keeps the previous purchase's code, and doBilling is still called with it.
	 */
	public String customcode="";
	boolean canRepay;
	/**
	 * Price and Gamegold are used only in the analytics report; doBilling receives just the
	 * billing code and the two flags.
	 */
	public void pay(int id, String order, PaymentListener listener, String otherInfo) {
		this.orderID = order;
		this.paymentListener = listener;
		String smsname="";
		double Price = 0;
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
				canRepay=true;
				break;	
			case 4://月刊礼包
			    customcode=PAY_CUSTOM_GOLD_4;
			    Price = 25;
			    smsname = "钻石月度礼包";
			    Gamegold = 0;
				canRepay=true;
				break;	
			case 5: 
			    customcode=PAY_CUSTOM_GOLD_5;
			    Price = 0.1;
			    smsname = "体验礼包";
			    Gamegold = 0;
				canRepay=true;
				break;     
			case 6: 
			    customcode=PAY_CUSTOM_GOLD_6;
			    Price = 1;
			    smsname = "新手礼包";
			    Gamegold = 0;
				canRepay=true;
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
			case 18:
			    customcode=PAY_CUSTOM_GOLD_13;
			    Price= 20;
			    smsname = "专属礼包";
			    Gamegold = 0;
				canRepay=true;
			break;	
			case 200://巴迪龙礼包
			    customcode=PAY_CUSTOM_GOLD_14;
			    Price= 25;
			    smsname = "巴迪龙专属礼包";
			    Gamegold = 0;
				canRepay=true;
			break;	
		}
		    // The request is reported before billing starts, so it is recorded even when the
		    // purchase later fails.
		    if (Config.bTongji) {
				TDGAVirtualCurrency.onChargeRequest(this.orderID, smsname, Price, "CNY", Gamegold, Payment.payType);
			}
		    // Billing runs on the UI thread of MainActivity's activity, not the activity stored by
		    // the constructor.
		    MainActivity.getActivity().runOnUiThread(new Runnable() {
		    	@Override
		    	public void run() {

					GameInterface.doBilling(MainActivity.getActivity(), true, canRepay, customcode, null, new GameInterface.IPayCallback() {	
						public void onResult(int resultCode, String resultMessage, Object resultData) {
							// resultCode 1 is success; 2 and every other code are failure. Every
							// branch clears Payment.bPay before notifying the listener.
							switch (resultCode){
							case 1:
								//计费成功
								Payment.bPay = false;
								paymentListener.payNotify(true, orderID);
								// Only id 18 assigns PAY_CUSTOM_GOLD_13. The reference comparison
								// holds because customcode stores that constant object itself, so
								// only that purchase sends the record.
								if(customcode==PAY_CUSTOM_GOLD_13)
								{
									// The static userId is sent as-is, so an empty value yields
									// "userId=". getTime supplies the unpadded year-month.
									String data = "userId="+userId+"&gameId=192&channelId="+Config.TQM+"&date="+getTime();
									Connect1.connect(MainActivity.getActivity(), connectURL1, data, new ConnectListener() {
										@Override
										public void notify(boolean isSuccess, String info) {
											// The server reply is only printed; it does not change
											// the purchase result already sent to the listener.
											System.out.println("======================"+isSuccess+"==info:"+info);
										}
									});
								}
								break;
							
							case 2:
							   //计费失败
								Payment.bPay = false;
								paymentListener.payNotify(false, orderID);
							    break;
							default:
								Payment.bPay = false;
								paymentListener.payNotify(false, orderID);
								break;
							}	
						}
					});
				}
		    });
	}


	//得到系统当前 年-月
	public static String getTime(){
		//long到calendar的转换
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(System.currentTimeMillis());
		int mYear = mCalendar.get(Calendar.YEAR);			// 获取年
		// Calendar.MONTH is zero-based, hence the +1. The result is not padded: month index 2
		// gives a string ending in "-3", not "-03".
		int mMonth = mCalendar.get(Calendar.MONTH) + 1;		// 获取月
		
		return String.valueOf(mYear)+"-"+String.valueOf(mMonth);
	}
	public static String connectURL="http://203.0.113.10:8084/monthlygift/check_monthlyGift.jsp";
	public static String connectURL1="http://203.0.113.10:8084/monthlygift/check_monthlyGift_add.jsp";
	/**
	 * HTTP client used by the success branch to post the record to connectURL1.
	 */
	HttpConnect Connect1 = new HttpConnect();
	public static String userId="";
	 
}
