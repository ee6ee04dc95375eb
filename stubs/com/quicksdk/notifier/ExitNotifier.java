// Stand-in for the channel SDK's exit callbacks (see com.quicksdk.QuickSDK).
package com.quicksdk.notifier;

public interface ExitNotifier {
	void onSuccess();

	void onFailed(String error, String resultMsg);
}
