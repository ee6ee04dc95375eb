// Stand-in for the channel SDK's accounts (see QuickSDK): login signs in a guest with a token
// made at that login, logout always succeeds, role reports are logged.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
	private static final User instance = new User();

	public static User getInstance() {
		return instance;
	}

	public void login(Activity activity) {
		Log.i(QuickSDK.TAG, "login");
		QuickSDK.getInstance().loginNotifier.onSuccess(new UserInfo("guest", "Guest", UUID.randomUUID().toString()));
	}

	public void logout(Activity activity) {
		Log.i(QuickSDK.TAG, "logout");
		QuickSDK.getInstance().logoutNotifier.onSuccess();
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
		Log.i(QuickSDK.TAG, "setGameRoleInfo " + roleInfo + " isCreate=" + isCreate);
	}
}
