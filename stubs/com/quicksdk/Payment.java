// Stand-in for the channel SDK's billing (see QuickSDK): it logs the order and answers unpaid.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
	private static final Payment instance = new Payment();

	public static Payment getInstance() {
		return instance;
	}

	public void pay(Activity activity, OrderInfo order, GameRoleInfo roleInfo) {
		Log.i(QuickSDK.TAG, "pay " + order + " role " + roleInfo);
		QuickSDK.getInstance().payNotifier.onFailed(order.getCpOrderID(), "unpaid", "no billing here");
	}
}
