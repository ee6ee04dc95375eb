// Stand-in for the channel SDK's init callbacks (see com.quicksdk.QuickSDK).
package com.quicksdk.notifier;

public interface InitNotifier {
	void onSuccess();

	void onFailed(String error, String resultMsg);
}
