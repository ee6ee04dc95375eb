// Stand-in for the channel SDK's pay callbacks (see com.quicksdk.QuickSDK).
package com.quicksdk.notifier;

public interface PayNotifier {
	void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

	void onCancel(String cpOrderID);

	void onFailed(String cpOrderID, String error, String resultMsg);
}
