/*
 * Static helpers that read device facts through AppActivity.instance. They either return a value
 * or push it to the script layer as a "name|value" message through JsJavaBridge.pushPlatformFunc.
 * The _orientation field is state shared with ScreenOrientationHelper's listener:
 * statusBarOrientation stores each reported value, and statusBarOrientationChange reads it back as
 * text.
 */
package com.cocos.game;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * Device facts for the cocos layer: cpu, notch, battery, network and screen orientation.
 */
public class MyUtils {
	/** The orientation ScreenOrientationHelper last reported; 0 is the default landscape. */
	public static int _orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

	public static String getCPUABI() {
		// Build.SUPPORTED_ABIS is ordered by preference, so the first entry is the device's
		// preferred ABI.
		return Build.SUPPORTED_ABIS[0];
	}

	public static int getNotchHeight() {
		// DisplayCutout exists only from API 28 (P), so older devices report no notch.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			return 0;
		}
		// getRootWindowInsets is null while the decor view is not attached to a window, and
		// getDisplayCutout is null on a screen without a cutout; both cases give 0.
		WindowInsets insets = AppActivity.instance.getWindow().getDecorView().getRootWindowInsets();
		DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
		if (cutout == null) {
			return 0;
		}
		// Takes the largest of the top, left and right safe insets in pixels, so one number covers
		// a notch at the top or at either side; the bottom inset is not used. For example, insets
		// of top 0, left 80 and right 0 give 80.
		return Math.max(cutout.getSafeInsetTop(), Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()));
	}

	public static void refreshbatterystate() {
		BatteryManager battery = (BatteryManager) AppActivity.instance.getSystemService(Context.BATTERY_SERVICE);
		// The capacity is the charge as a whole percentage and is pushed as, for example,
		// "battery|57".
		JsJavaBridge.pushPlatformFunc("battery|" + battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY));
	}

	public static void refreshNetworkState() {
		ConnectivityManager connectivity = (ConnectivityManager) AppActivity.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		String state = "none";
		// With no active network, or one that is not connected, the state stays "none". Any
		// connected type other than Wi-Fi is reported as "mobile".
		if (info != null && info.isConnected()) {
			state = info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
		}
		JsJavaBridge.pushPlatformFunc("network|" + state);
	}

	public static void statusBarOrientation(int orientation) {
		_orientation = orientation;
		// Before initClient the cocos layer isn't listening; initClient pushes the orientation itself.
		if (PlatformSDK.isInitClient) {
			JsJavaBridge.pushPlatformFunc("rotation" + "|" + statusBarOrientationChange());
		}
	}

	public static String statusBarOrientationChange() {
		// Returns the ActivityInfo constant as text: "0" for landscape and "8" for reverse
		// landscape.
		return String.valueOf(_orientation);
	}
}
