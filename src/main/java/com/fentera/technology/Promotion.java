/*
 * Decides whether time-limited promotions and notices are active, using a server-corrected clock.
 * refresh must run first. It creates the SharedPreferences store and asks SocoServerTime for the
 * server time, then stores the server-minus-device offset as "checkTime". Until a successful reply
 * sets bConnect, every query returns its none or default value. isPromotion and getPromotion test
 * the corrected time against fixed start/end windows. isPromotion also checks a daily hour range
 * and whether dailyDone has already recorded that type for today in the "daily" string.
 */
package com.fentera.technology;

import android.app.Activity;
import android.content.SharedPreferences;

import com.fentera.sdk.servertime.SocoServerTime;

import java.util.Calendar;

/**
 * 促销活动
 */
public class Promotion {

	/**
	 * 促销活动ID定义
	 */
	public final static int PROMOTION_NONE = 0;
	public final static int PROMOTION_1 = 1;
	public final static int PROMOTION_2 = 2;
	public final static int ITEM_1 = 0;
	public final static int ITEM_2 = 1;
	public final static int ITEM_3 = 2;
	public final static int ITEM_4 = 3;
	private static long serverTime = 0;
	/**
	 * Set only by refresh's callback and shared by every query. It is false before the first reply
	 * and after any failed or unparsable reply.
	 */
	private static boolean bConnect;
	/**
	 * Half-open hour range [start, end) that isPromotion checks; setPromotionTime(int) sets it for
	 * each item type.
	 */
	private static int daily_hour_start = 0;
	private static int daily_hour_end = 24;
	
	/**
	 * 公告定义
	 */
	public final static int GONGGAO_NONE = 1;
	/**
	 * getGonggao returns only GONGGAO_DEFAULT, GONGGAO_1 or GONGGAO_2; GONGGAO_NONE and
	 * GONGGAO_INIT are never produced here.
	 */
	public final static int GONGGAO_INIT = -1;
	public final static int GONGGAO_DEFAULT = 0;
	public final static int GONGGAO_1 = 2;
	public final static int GONGGAO_2 = 3;
	
	/**
	 * Parallel arrays: index i is one window, from date_start[i] inclusive to date_end[i]
	 * exclusive, in epoch milliseconds.
	 */
	private static long[] date_start;
	private static long[] date_end;
	private static long[] gonggao_start;
	private static long[] gonggao_end;
	
	private static SharedPreferences sp = null;
	
	/**
	 * 刷新活动状态
	 */
	public static void refresh(Activity activity)
	{
		if(sp == null)
		{
			// Created once and reused. The server-time callback writes into it, so it must exist
			// before the request is sent.
			sp = activity.getSharedPreferences("promotion", Activity.MODE_PRIVATE);
		}
		
		SocoServerTime.getTime(activity, new com.fentera.sdk.servertime.ConnectListener() {

			@Override
			public void notify(boolean success, String info) {
				if(success)
				{
					try
					{
						serverTime = Long.parseLong(info);
						bConnect = true;
					}
					catch(Exception e)
					{
						// A reply that is not a number clears bConnect and leaves any previously
						// stored offset in place.
						bConnect = false;
						return;
					}
					SharedPreferences.Editor editor = sp.edit();
					// For example, a server 3000 ms ahead of the device stores 3000, and adding
					// that to currentTimeMillis later gives server time. The offset persists, but
					// queries still wait for bConnect.
					editor.putLong("checkTime", serverTime - System.currentTimeMillis());
					editor.commit();
				}
				else
				{
					bConnect = false;
				}
			}
			
		});
	}
	
	private static void setPromotionTime()
	{
		Calendar cal = Calendar.getInstance();
		
		date_start = new long[2];
		date_end = new long[2];
		// Windows are built in the device's default time zone; each end date is exclusive from its
		// midnight.
		cal.set(2014, Calendar.MAY, 1, 0, 0, 0);
		date_start[0] = cal.getTime().getTime();
		cal.set(2014, Calendar.MAY, 5, 0, 0, 0);
		date_end[0] = cal.getTime().getTime();
		cal.set(2014, Calendar.MAY, 31, 0, 0, 0);
		date_start[1] = cal.getTime().getTime();
		cal.set(2014, Calendar.JUNE, 3, 0, 0, 0);
		date_end[1] = cal.getTime().getTime();
	}
	
	/**
	 * 设置活动时间
	 */
	private static void setPromotionTime(int type)
	{
		// The window arrays are rebuilt on every call before the hour range is chosen.
		setPromotionTime();
		
		switch(type)
		{
			case ITEM_1:
			case ITEM_2:
			case ITEM_4:
				daily_hour_start = 0;
				daily_hour_end = 24;
				break;
			// ITEM_3 is active only from 18:00 up to 22:00, and the other items all day. An
			// unknown type keeps the hours from the previous call.
			case ITEM_3:
				daily_hour_start = 18;
				daily_hour_end = 22;
				break;
		}
	}

	public static boolean isPromotion(int type)
	{
		if(sp == null)
		{
			return false;
		}
		
		if(!bConnect)
		{
			return false;
		}
		
		setPromotionTime(type);
		
		// A missing "checkTime" defaults to 0, so the device clock is used uncorrected.
		long currentTime = System.currentTimeMillis() + sp.getLong("checkTime", 0);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currentTime);
		
		String month = "";
		String date = "";
		
		// Month and day are zero-padded to match dailyDone's key format: month 3 becomes "03".
		if(calendar.get(Calendar.MONTH) + 1 < 10)
		{
			month = "0" + (calendar.get(Calendar.MONTH) + 1);
		}
		else month = "" + (calendar.get(Calendar.MONTH) + 1);
		
		if(calendar.get(Calendar.DATE) < 10)
		{
			date = "0" + calendar.get(Calendar.DATE);
		}
		else date = "" + calendar.get(Calendar.DATE);
		
		String save = sp.getString("daily", "");
		
		for(int i=0; i<date_start.length; i++)
		{
			// The first window containing the time decides the result. If the hour is outside the
			// range, break returns false without checking later windows.
			if(currentTime >= date_start[i] && currentTime < date_end[i])
			{
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				if(hour >= daily_hour_start && hour < daily_hour_end)
				{
					if(save.equals(""))
					{
						return true;
					}
					else
					{
						// The key has the same layout as in dailyDone: type 2 with month "03" and
						// day "07" gives "2", then the four-digit year, then "0307". The lookup
						// uses indexOf, so it matches any substring of the saved list.
						String timeData = type + "" + calendar.get(Calendar.YEAR) + month + date;
						if(save.indexOf(timeData) > -1)
						{
							return false;
						}
						else
						{
							return true;
						}
					}
				}
				break;
			}
		}
		
		return false;
	}
	
	/**
	 * 获取促销活动
	 * @return 促销活动ID
	 */
	public static int getPromotion()
	{
		if(sp == null)
		{
			return PROMOTION_NONE;
		}
		
		if(!bConnect)
		{
			return PROMOTION_NONE;
		}
		
		setPromotionTime();
		
		long currentTime = System.currentTimeMillis() + sp.getLong("checkTime", 0);
		
		for(int i=0; i<date_start.length; i++)
		{
			if(currentTime >= date_start[i] && currentTime < date_end[i])
			{
				// Window 0 maps to PROMOTION_1 and window 1 to PROMOTION_2; unlike isPromotion,
				// the daily hours and the done record are not checked.
				if(i == 0)
				{
					return PROMOTION_1;
				}
				else if(i == 1)
				{
					return PROMOTION_2;
				}
			}
		}
		
		return PROMOTION_NONE;
	}
	
	/**
	 * 获取公告信息
	 * @return 公告ID
	 */
	public static int getGonggao()
	{
		if(!bConnect)
		{
			return GONGGAO_DEFAULT;
		}
		
		Calendar calendar = Calendar.getInstance();
		// The notice windows are built lazily once and reused, unlike the promotion windows, which
		// are rebuilt on every call.
		if(gonggao_start == null)
		{
			gonggao_start = new long[2];
			gonggao_end = new long[2];
			calendar.set(2014, Calendar.APRIL, 28, 0, 0, 0);
			gonggao_start[0] = calendar.getTime().getTime();
			calendar.set(2014, Calendar.MAY, 5, 0, 0, 0);
			gonggao_end[0] = calendar.getTime().getTime();
			calendar.set(2014, Calendar.MAY, 28, 0, 0, 0);
			gonggao_start[1] = calendar.getTime().getTime();
			calendar.set(2014, Calendar.JUNE, 3, 0, 0, 0);
			gonggao_end[1] = calendar.getTime().getTime();
		}
		
		long currentTime = System.currentTimeMillis() + sp.getLong("checkTime", 0);
		calendar.setTimeInMillis(currentTime);
		
		for(int i=0; i<gonggao_start.length; i++)
		{
			if(currentTime >= gonggao_start[i] && currentTime < gonggao_end[i])
			{
				return i == 0 ? GONGGAO_1 : GONGGAO_2;
			}
		}
		
		return GONGGAO_DEFAULT;
	}
	
	/**
	 * Records that the given type was used today under the server-corrected date, so isPromotion
	 * returns false for it until the day changes.
	 */
	public static void dailyDone(int type)
	{
		if(sp == null)
		{
			return;
		}
		
		if(!bConnect)
		{
			return;
		}
		
		long currentTime = System.currentTimeMillis() + sp.getLong("checkTime", 0);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currentTime);
		
		String month = "";
		String date = "";
		
		if(calendar.get(Calendar.MONTH) + 1 < 10)
		{
			month = "0" + (calendar.get(Calendar.MONTH) + 1);
		}
		else month = "" + (calendar.get(Calendar.MONTH) + 1);
		
		if(calendar.get(Calendar.DATE) < 10)
		{
			date = "0" + calendar.get(Calendar.DATE);
		}
		else date = "" + calendar.get(Calendar.DATE);
		
		String timeData = type + "" + calendar.get(Calendar.YEAR) + month + date;
		
		String save = sp.getString("daily", "");
		if(!save.equals(""))
		{
			// An existing key means nothing is written, so repeated calls on the same day add no
			// duplicates.
			if(save.indexOf(timeData) > -1)
			{
				return;
			}
			// Keys are joined with "|", for example "1…0307|2…0307" after both types are marked on
			// the same day.
			save += "|" + timeData;
		}
		else
		{
			save = timeData;
		}
		
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("daily", save);
		editor.commit();
	}
}
