/*
 * Implements the game's Platform hooks for this Android build, routing each call to MainActivity,
 * the payment object, analytics, KTPlay or the carrier exit dialog, while many hooks return fixed
 * answers. Reward flows work through callbacks: a code entry or a KTPlay dispatch notifies a
 * RewardListener. The game then reads the prize table through getPrizeList or getKTPrizeList,
 * which keep the last lookup in the reword and KTreword fields. Save files and pending-order
 * records go through GameRecord, and budan replays pending orders stored in BuDanData.
 */
package com.fentera.veggies4_4399;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.ktplay.open.KTPlay;
import com.ktplay.open.KTRewardItem;
import com.fentera.GameEngine.GameSave;
import com.fentera.game.iap.PlatformPay;
import com.fentera.sdk.RegistCode;
import com.fentera.sdk.RegistListener;
import com.fentera.support.pay.DialogListener;
import com.fentera.support.pay.PaymentListener;
import com.fentera.support.reward.RewardListener;
import com.fentera.technology.Config;
import com.fentera.technology.Payment;
import com.fentera.technology.Payment4399;
import com.fentera.technology.TalkingGameStat;
import com.fentera.util.platform.BaoyueListener;
import com.fentera.util.platform.Platform;
import com.fentera.util.ui.CCEditeText;
import com.fentera.util.ui.handler;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.ArrayList;

public class AndroidPlatForm extends Platform {

	@Override
	public int getPaltForm() {
		return 1;
	}

	@Override
	public String getSystemLang() {
		return "zh";
	}

	@Override
	public String displayAvailMemory() {
		ActivityManager activityManager = (ActivityManager) MainActivity
				.getActivity().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(outInfo);
		// availMem is in bytes, and shifting right by 10 divides by 1024, so 2,097,152 bytes is
		// reported as "2048".
		return String.valueOf(outInfo.availMem >> 10);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this object, so
	 * toasts show on that thread; Android throws if that thread has no Looper.
	 */
	private Handler toastHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Toast.makeText(MainActivity.getActivity(), (String) msg.obj,
					Toast.LENGTH_SHORT).show();
		}

	};

	@Override
	public void showToast(String str) {
		// Passing the text through a message lets showToast be called from any thread.
		Message msg = new Message();
		msg.obj = str;
		toastHandler.sendMessage(msg);
	}

	@Override
	public boolean isPriceEnable(String price) {
		return true;
	}

	@Override
	public void pay(int id, String order, int promotion, PaymentListener listener) {
		// The promotion argument is not forwarded, and an empty otherInfo is passed instead.
		MainActivity.getActivity().payment.pay(id, order, listener, "");
	}

	@Override
	public void pay(int id, String order, PaymentListener listener, String otherInfo) {
		MainActivity.getActivity().payment.pay(id, order, listener, otherInfo);
	}

	@Override
	public boolean isRewardEnable() {
		return Config.bLibao;
	}

	@Override
	public void inputRewardKey(final RewardListener listener) {
		// Opens the code entry flow with fixed configuration values; the result arrives
		// asynchronously in the callback below.
		RegistCode.inputVipCode(
				MainActivity.getActivity(),
				Config.TeQuanMa,
				"192",
				Config.TQM,
				new RegistListener() {

					@Override
					public void notify(boolean success, String rewardKey, String extra, String message) {
						// On success the listener gets the key with flag 0, and the game looks up
						// the items through getPrizeList. On failure the listener is never called,
						// and a message is shown as a toast only if it is non-null.
						if (success) {
							listener.notify(success, rewardKey, 0);
						}else {
							if (message!=null) {
								showToast(message);
							}
						}
					}
				});
	}

	/**
	 * Prize tables chosen by getPrizeList, where each row is {item id, count}. Some tables have
	 * the same content, for example reword16 and reword17.
	 */
	int[][] reword1 = { { 9005, 2 }, { 9001, 2 }, { 7002, 8 }, { 7012, 6 } };
	int[][] reword2 = { { 9006, 2 }, { 11001, 1 }, { 9002, 2 }, { 7005, 8 } };
	int[][] reword3 = { { 9007, 1 }, { 9003, 2 }, { 1001, 180 }, { 7015, 5 },
			{ 11002, 1 } };
	int[][] reword4 = { { 9004, 2 }, { 9008, 5 }, { 7008, 10 }, { 4012, 3 } };
	int[][] reword5 = { { 1001, 50 } };
	int[][] reword6 = { { 1001, 250 } };
	int[][] reword7 = { { 1001, 50 }, { 7010, 8 }, { 11002, 2 }, { 9002, 2 } };
	int[][] reword8 = { { 1001, 200 }, { 7013, 8 }, { 9003, 2 }, { 11001, 2 },
			{ 9006, 1 } };
	int[][] reword9 = { { 7008, 10 }, { 7002, 10 }, { 7005, 10 }, { 7012, 10 } };
	int[][] reword10 = { { 7010, 10 }, { 7013, 10 }, { 7014, 10 }, { 7016, 10 } };
	int[][] reword11 = { { 1001, 358 }, { 7016, 20 }, { 11003, 10 },
			{ 9003, 15 } };
	int[][] reword12 = { { 1001, 50 }, { 9006, 3 }, { 11001, 5 }, { 11002, 5 },
			{ 7002, 8 }, { 9003, 10 } };
	int[][] reword13 = { { 1001, 50 }, { 15001, 50 } };
	int[][] reword14 = { { 1001, 180 }, { 15001, 150 } };
	int[][] reword15 = { { 1001, 250 }, { 15001, 200 } };
	int[][] reword16 = { { 1001, 358 }, { 7016, 20 }, { 11003, 10 },
			{ 9003, 15 }, { 15001, 200 } };
	int[][] reword17 = { { 1001, 358 }, { 7016, 20 }, { 11003, 10 },
			{ 9003, 15 }, { 15001, 200 } };
	int[][] reword18 = { { 1001, 3780 }, { 15001, 250 } };
	int[][] reword19 = { { 1001, 10 }, { 11002, 2 }, { 9001, 2 }, { 15001, 1 } };
	int[][] reword20 = { { 7002, 15 }, { 9001, 15 }, { 15001, 10 } };
	int[][] reword21 = { { 7008, 10 }, { 7002, 10 }, { 7005, 10 },
			{ 7012, 10 }, { 15001, 100 } };
	int[][] reword22 = { { 7010, 10 }, { 7013, 10 }, { 7014, 10 },
			{ 7016, 10 }, { 15001, 100 } };
	int[][] reword23 = { { 1001, 128 }, { 11001, 10 }, { 11003, 5 },
			{ 9003, 15 }, { 15001, 100 } };
	int[][] reword24 = { { 1001, 666 }, { 15001, 500 } };
	int[][] reword25 = { { 1001, 1580 }, { 15001, 980 } };
	int[][] reword26 = { { 1001, 3288 }, { 15001, 1880 } };
	int[][] reword27 = { { 1001, 8888 }, { 15001, 3880 } };
	int[][] reword28 = { { 1001, 21888 }, { 15001, 8880 } };
	int[][] reword29 = { { 1001, 20 }, { 11002, 5 } };
	int[][] reword30 = { { 1001, 20 }, { 9007, 1 } };
	int[][] reword31 = { { 1001, 20 }, { 9009, 10 } };
	int[][] reword32 = { { 11003, 5 } };

	/**
	 * Holds the last table chosen by getPrizeList; this is what that method returns.
	 */
	int[][] reword;

	/**
	 * Filled by the KTPlay dispatch callback and returned by getKTPrizeList; it is null until the
	 * first dispatch.
	 */
	int[][] KTreword;

	boolean isdonglu;

	@Override
	public int[][] getPrizeList(String rewardKey) {
		// Keys "1" to "32" pick the matching table. Any other key leaves reword unchanged, so the
		// previous result is returned again, or null if nothing has matched yet. A null key throws
		// NullPointerException from equals.
		if (rewardKey.equals("1")) {
			reword = reword1;
		} else if (rewardKey.equals("2")) {
			reword = reword2;
		} else if (rewardKey.equals("3")) {
			reword = reword3;
		} else if (rewardKey.equals("4")) {
			reword = reword4;
		} else if (rewardKey.equals("5")) {
			reword = reword5;
		} else if (rewardKey.equals("6")) {
			reword = reword6;
		} else if (rewardKey.equals("7")) {
			reword = reword7;
		} else if (rewardKey.equals("8")) {
			reword = reword8;
		} else if (rewardKey.equals("9")) {
			reword = reword9;
		} else if (rewardKey.equals("10")) {
			reword = reword10;
		} else if (rewardKey.equals("11")) {
			reword = reword11;
		} else if (rewardKey.equals("12")) {
			reword = reword12;
		} else if (rewardKey.equals("13")) {
			reword = reword13;
		} else if (rewardKey.equals("14")) {
			reword = reword14;
		} else if (rewardKey.equals("15")) {
			reword = reword15;
		} else if (rewardKey.equals("16")) {
			reword = reword16;
		} else if (rewardKey.equals("17")) {
			reword = reword17;
		} else if (rewardKey.equals("18")) {
			reword = reword18;
		} else if (rewardKey.equals("19")) {
			reword = reword19;
		} else if (rewardKey.equals("20")) {
			reword = reword20;
		} else if (rewardKey.equals("21")) {
			reword = reword21;
		} else if (rewardKey.equals("22")) {
			reword = reword22;
		} else if (rewardKey.equals("23")) {
			reword = reword23;
		} else if (rewardKey.equals("24")) {
			reword = reword24;
		} else if (rewardKey.equals("25")) {
			reword = reword25;
		} else if (rewardKey.equals("26")) {
			reword = reword26;
		} else if (rewardKey.equals("27")) {
			reword = reword27;
		} else if (rewardKey.equals("28")) {
			reword = reword28;
		} else if (rewardKey.equals("29")) {
			reword = reword29;
		} else if (rewardKey.equals("30")) {
			reword = reword30;
		} else if (rewardKey.equals("31")) {
			reword = reword31;
		} else if (rewardKey.equals("32")) {
			reword = reword32;
		}
		return reword;
	}

	public void inputRewardYueKan(final RewardListener listener) {
		// The listener is registered before the redemption view opens so that the dispatch is
		// caught. It stays registered even when the network check below fails.
		KTPlay.setOnDispatchRewardsListener(new KTPlay.OnDispatchRewardsListener() {
			
			@Override
			public void onDispatchRewards(ArrayList<KTRewardItem> rewards) {
				System.out.println("reward size:"+rewards.size());
				KTreword=new int[rewards.size()][2];
				for (int i = 0; i < rewards.size(); i++) {
					System.out.println("rewards "+i+":"+rewards.get(i));
					// Type ids must parse as decimal ints or parseInt throws, and values are
					// truncated to int.
					KTreword[i][0]=Integer.parseInt(rewards.get(i).getTypeId());
					KTreword[i][1]=(int) rewards.get(i).getValue();
				}
				boolean checkCoin=false; int flag=0; boolean checkGem=false;
				for (int i = 0; i < KTreword.length; i++) {
					if (KTreword[i][0]==1001&&KTreword[i][1]==20) {
						  checkCoin=true;
					}
					if (KTreword[i][0]==2001&&KTreword[i][1]==100000) {
						 checkGem=true;
					}
				}
				// the coin/gem marker pair identifies a monthly package; the remaining item picks which one
				if (checkCoin&&checkGem) {
					// Items are scanned in order and each match overwrites flag, so the last
					// matching item decides it. Without the marker pair, flag stays 0.
					for (int i = 0; i < KTreword.length; i++) {
						if (KTreword[i][0]==7001&&KTreword[i][1]==15) {flag=3;}else
						if (KTreword[i][0]==7017&&KTreword[i][1]==10) {flag=4;}else
						if (KTreword[i][0]==7021&&KTreword[i][1]==10) {flag=5;}else
						if (KTreword[i][0]==11002&&KTreword[i][1]==15) {flag=6;}else
						if (KTreword[i][0]==9010&&KTreword[i][1]==10) {flag=7;}else 
						if (KTreword[i][0]==9008&&KTreword[i][1]==20) {flag=8;}else
						if (KTreword[i][0]==9004&&KTreword[i][1]==8) {flag=9;}else
						if (KTreword[i][0]==9007&&KTreword[i][1]==10) {flag=10;}else 
						if (KTreword[i][0]==9011&&KTreword[i][1]==10) {flag=11;}else 
						if (KTreword[i][0]==9014&&KTreword[i][1]==2) {flag=12;}
	    	 		}
				}
				// The flag is forwarded only when there are exactly three items: {1001,20},
				// {2001,100000}, {7001,15} gives flag 3. Any other count reports 0 with the same
				// key "1".
				if (KTreword.length==3) {
					listener.notify(true, "1",flag);
				}else {
					listener.notify(true, "1",0);
				}
			}
		});
		// Without a network the redemption view is skipped and a network-failure toast is shown
		// instead.
		if (MainActivity.getActivity().isNetworkAvailable(MainActivity.getActivity())) {
			KTPlay.showRedemptionView();
		}else {
			showToast("网络连接失败！");
		}
	}

	/**
	 * The key is ignored; this returns whatever the last KTPlay dispatch stored.
	 */
	public int[][] getKTPrizeList(String rewardKey) {
		return KTreword;
	}

	TDGAAccount account;

	@Override
	public void collectUserData(String countName,String [] params) {
		// Nothing is recorded unless Config.bTongji is set.
		if (Config.bTongji) {
			// The analytics account is created once, on first use, and cached on MainActivity;
			// later calls go straight to recording the event.
			if (MainActivity.getActivity().account==null) {
				MainActivity.getActivity().account=TDGAAccount.setAccount(TalkingDataGA.getDeviceId(MainActivity.getActivity()));
				if (MainActivity.getActivity().account!=null) {
					MainActivity.getActivity().account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
					PackageManager manager = MainActivity.getActivity().getPackageManager();
					PackageInfo info;
					try {
						info = manager.getPackageInfo(
								MainActivity.getActivity().getPackageName(),
								0);
						// The app's version name is recorded as the game server, and a fixed
						// placeholder string is used if the package lookup fails.
						MainActivity.getActivity().account.setGameServer(info.versionName);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
						MainActivity.getActivity().account.setGameServer("未知");
					}
				}
			}
			TalkingGameStat.collectTalkingGame(countName, params);
		}
	}
	
	public String getSaveDataName(GameSave gs) {
		// Only the last path segment is kept and prefixed, so "saves/slot1" becomes "v2sc-slot1".
		// A name with no slash gives index -1, and substring(0) then keeps it whole.
		String path = gs.getSaveDataName();
		int index = path.lastIndexOf("/");
		path = path.substring(index +1);
		return "v2sc-"+path;
	}

	@Override
	public boolean saveGame(GameSave gs) {
		GameRecord.saveGame(getSaveDataName(gs), gs);
		// saveGame and loadGame both return true whatever GameRecord does with the file.
		return true;
	}

	@Override
	public boolean loadGame(GameSave gs) {
		GameRecord.loadGame(getSaveDataName(gs), gs);
		return true;
	}

	@Override
	public long getServerTime() {
		// Uses the device clock; no server is queried.
		return System.currentTimeMillis();
	}

	@Override
	public boolean isMoreGame() {
		return false;
	}

	@Override
	public void clickMoreGame() {
	}

	@Override
	public boolean isChannelExit() {
		// The carrier exit dialog is used only when the payment channel is 2.
		return Payment.payChannel == 2;
	}

	@Override
	public void channelExit(final DialogListener listener) {
		// GameInterface.exit shows UI, so it is posted to the UI thread. Confirming calls
		// listener.confirm, and cancelling does nothing.
		MainActivity.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				  GameInterface.exit(MainActivity.getActivity(), new GameInterface.GameExitCallback() {

					@Override
					public void onConfirmExit() {
						listener.confirm();
					}

					@Override
					public  void onCancelExit() {
					
					}

				});
			}
		});
	}

	@Override
	public int getChannelCode() {
		return -1;
	}

	@Override
	public CCEditeText getEditText() {
		// Each call builds a new input component, and getHandler below likewise returns a new
		// AndroidHandler each time.
		return new AndroidInputComponent(MainActivity.getActivity().getContext());
	}

	@Override
	public handler getHandler() {
		return new AndroidHandler();
	}

	@Override
	public void showVedio(String name) {
		MainActivity.playVideo(name);
	}

	@Override
	public String getClientVersion(){
		String version;
		try {
			PackageManager manager = MainActivity.getActivity()
					.getPackageManager();
			PackageInfo info = manager.getPackageInfo(MainActivity
					.getActivity().getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			// If the version name cannot be read, "1.0.0" is reported.
			version = "1.0.0";
		}
		return version;
	}

	@Override
	public boolean isDanji() {
		return true;
	}

	@Override
	public boolean isShareEnable() {
		return false;
	}

	@Override
	public boolean vedioEnable() {
		return false;
	}

	@Override
	public void budan() {
		// Replays pending orders whose order id equals Payment4399.Goods; an empty Goods skips the
		// whole pass.
		if (!Payment4399.Goods.equals("")) {
			// The loop runs from the end because matching entries are removed by index from the
			// parallel lists. Going backwards keeps the indices still to be visited valid.
			for (int i = BuDanData.list_orderId.size()-1; i >= 0; i--) {
				if (BuDanData.list_orderId.get(i).equals(Payment4399.Goods)) {
					// Codes "1001" and "1002" are replayed by id alone and their map entry is
					// cleared. An empty code is replayed by id with no map entry to clear. Any
					// other code is parsed as an int and passed along. Each branch removes the row
					// from all four lists together and saves at once.
					if (BuDanData.list_scl.get(i).equals("1001")) {
						PlatformPay.budanAndroid(BuDanData.list_id.get(i));
						BuDanData.map_scl_btn
								.remove(BuDanData.list_scl.get(i));
						BuDanData.list_orderId.remove(i);
						BuDanData.list_id.remove(i);
						BuDanData.list_scl.remove(i);
						BuDanData.list_time.remove(i);
						new BuDanData().saveGame();
					} else if (BuDanData.list_scl.get(i).equals("1002")) {
						PlatformPay.budanAndroid(BuDanData.list_id.get(i));
						BuDanData.map_scl_btn
								.remove(BuDanData.list_scl.get(i));
						BuDanData.list_orderId.remove(i);
						BuDanData.list_id.remove(i);
						BuDanData.list_scl.remove(i);
						BuDanData.list_time.remove(i);
						new BuDanData().saveGame();
					} else if (BuDanData.list_scl.get(i).equals("")) {
						PlatformPay.budanAndroid(BuDanData.list_id.get(i));
						BuDanData.list_orderId.remove(i);
						BuDanData.list_id.remove(i);
						BuDanData.list_scl.remove(i);
						BuDanData.list_time.remove(i);
						new BuDanData().saveGame();
					} else {
						PlatformPay.budanAndroid(BuDanData.list_id.get(i),
								Integer.valueOf(BuDanData.list_scl.get(i)));
						BuDanData.map_scl_btn
								.remove(BuDanData.list_scl.get(i));
						BuDanData.list_orderId.remove(i);
						BuDanData.list_id.remove(i);
						BuDanData.list_scl.remove(i);
						BuDanData.list_time.remove(i);
						new BuDanData().saveGame();
					}
				}
			}
		}
	}
	
	@Override
	public void isYidongSend(boolean b) {
		
	}
	
	@Override
	public void getYidong(BaoyueListener listener) {
		// Reports false for both flags straight away, without any lookup.
		listener.notify(false, false);
	}
	
	@Override
	public void guanzhuWeiXin() {
		// Runs MainActivity.copy with a fixed string on the UI thread.
		MainActivity.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MainActivity.copy("sample_studio", MainActivity.getActivity());
			}
		});
	}
}
