// Stand-in for the Cocos engine's script bridge: there is no script engine here, so the script
// that would run in the game is written to Android's log.
package com.cocos.lib;

import android.util.Log;

public class CocosJavascriptJavaBridge {
	public static void evalString(String script) {
		Log.i("CocosJavascriptJavaBridge", script);
	}
}
