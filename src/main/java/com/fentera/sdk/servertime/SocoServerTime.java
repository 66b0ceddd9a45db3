/*
 * Asks the server at url for its time with an empty POST. The url is not final, so tests repoint
 * it.
 */
package com.fentera.sdk.servertime;

import android.app.Activity;

import com.fentera.technology.HttpConnect;

/**
 * Asks the maker's server for its time.
 */
public class SocoServerTime {

	public static String url = "http://203.0.113.10:8084/servertime/getTime.jsp";

	public static void getTime(Activity activity, ConnectListener listener) {
		new HttpConnect().connect(activity, url, "", listener);
	}
}
