/*
 * Starts the app through the Unicom wrapper's onCreate, then loads the native library megjb.
 */
package com.fentera.veggies4_4399;

import com.unicom.shield.UnicomApplicationWrapper;

public class MyApplication extends UnicomApplicationWrapper {
	@Override
	public void onCreate() {
		super.onCreate();
		System.loadLibrary("megjb");
	}

	
}
