// Stand-in for TalkingData's game analytics, a service that is not rebuilt: what it is given
// goes to the log under the tag TalkingData.
package com.tendcloud.tenddata;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.Map;

public class TalkingDataGA {

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static void onEvent(String eventId, Map<String, Object> eventData) {
		Log.i("TalkingData", "onEvent " + eventId + " " + eventData);
	}
}
