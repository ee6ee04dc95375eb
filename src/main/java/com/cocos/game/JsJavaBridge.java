/*
 * Carries text messages between the game's script layer and PlatformSDK. callPlatformFunc splits
 * an incoming message at its first '|' and runs the matching PlatformSDK call on the UI thread.
 * pushPlatformFunc sends an answer back on the game thread. Both reach the activity through
 * AppActivity.instance, so callPlatformFunc throws if it is called before AppActivity.onCreate.
 */
package com.cocos.game;

import android.util.Log;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's script layer calls callPlatformFunc through Cocos reflection; pushPlatformFunc answers
 * it through the global script function onPlatformFunc. Messages are "name" or "name|param".
 */
public class JsJavaBridge {
	static private String TAG = "legend-bridge";

	public static void callPlatformFunc(final String msg) {
		AppActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppActivity host = AppActivity.instance;
				// Only the first '|' splits the message, so a parameter may itself hold '|'. For
				// example, "copyClipboard|code|42" gives the name copyClipboard and the param
				// "code|42". With no '|', the param is the empty string.
				int split = msg.indexOf('|');
				String name = split < 0 ? msg : msg.substring(0, split);
				String param = split < 0 ? "" : msg.substring(split + 1);
				Log.i(TAG, "callPlatformFunc " + msg);
				try {
					switch (name) {
						case "initClient": PlatformSDK.initClient(host); break;
						case "initSDK": PlatformSDK.initSDK(host); break;
						case "loginSDK": PlatformSDK.loginSDK(host); break;
						// A parameter that is not a JSON object throws JSONException before
						// PlatformSDK is called; the catch below logs the message and skips the
						// call.
						case "commitUserInfo": PlatformSDK.commitUserInfo(new JSONObject(param)); break;
						case "pay": PlatformSDK.pay(host, new JSONObject(param)); break;
						case "copyClipboard": PlatformSDK.copyClipboard(host, param); break;
						case "logoutSDK": PlatformSDK.logoutSDK(host); break;
						// Boolean.parseBoolean gives true only for "true", in any letter case, so
						// an empty or other parameter passes false.
						case "showExit": PlatformSDK.showExit(host, Boolean.parseBoolean(param)); break;
						default: Log.e(TAG, "unknown call dropped: " + name);
					}
				} catch (JSONException e) {
					Log.e(TAG, "bad JSON dropped: " + msg);
				}
			}
		});
	}

	public static void pushPlatformFunc(final String msg) {
		CocosHelper.runOnGameThread(new Runnable() {
			@Override
			public void run() {
				// JSONObject.quote wraps the message in quotes and escapes quotes and backslashes.
				// A message holding JSON therefore reaches onPlatformFunc as one intact string
				// argument.
				CocosJavascriptJavaBridge.evalString("onPlatformFunc(" + JSONObject.quote(msg) + ")");
			}
		});
	}
}
