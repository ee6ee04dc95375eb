// Stand-in for the channel SDK's logout callbacks (see com.quicksdk.QuickSDK).
package com.quicksdk.notifier;

public interface LogoutNotifier {
	void onSuccess();

	void onFailed(String error, String resultMsg);
}
