// Stand-in for the channel SDK's extension calls (see QuickSDK): the call is logged.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

public class Extend {
	private static final Extend instance = new Extend();

	public static Extend getInstance() {
		return instance;
	}

	public void callFunction(Activity activity, int funcType) {
		Log.i(QuickSDK.TAG, "callFunction " + funcType);
	}
}
