/*
 * Hosts the game and relays each Android lifecycle, key, saved-state, memory and configuration
 * callback to the PlatformSDK method of the same name. The base class handles each callback first,
 * except in onKeyDown and onBackPressed, where PlatformSDK goes first. onKeyDown is the only
 * callback where PlatformSDK's answer changes what the activity does.
 */
package com.cocos.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.cocos.lib.CocosActivity;

/**
 * The game's activity: it starts the channel SDK and forwards each lifecycle call to PlatformSDK.
 */
public class AppActivity extends CocosActivity {
	/**
	 * This class sets it in each onCreate and never clears it. It is null before the first
	 * onCreate, and a second AppActivity, such as one started by a restart, replaces it.
	 */
	public static AppActivity instance;
	public static long nowTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before PlatformSDK.onCreate, so anything reached from there through
		// JsJavaBridge or MyUtils, which read this field, already finds this activity.
		instance = this;
		nowTime = System.currentTimeMillis();
		PlatformSDK.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		PlatformSDK.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PlatformSDK.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PlatformSDK.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		PlatformSDK.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		PlatformSDK.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PlatformSDK.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PlatformSDK.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PlatformSDK.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// false from PlatformSDK means it handled the key (the exit dialog); super would close us.
		if (!PlatformSDK.onKeyDown(keyCode, event)) {
			// Returning true without calling super also skips Activity's own key-down handling.
			// For the back key, that handling starts the tracking that lets the key-up call
			// onBackPressed, so the press goes no further.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		PlatformSDK.onBackPressed();
		super.onBackPressed();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// PlatformSDK gets the Bundle after the base class has written into it, so whatever it
		// adds is saved with the activity state.
		PlatformSDK.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		PlatformSDK.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		PlatformSDK.onLowMemory();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		PlatformSDK.onConfigurationChanged(newConfig);
	}
}
