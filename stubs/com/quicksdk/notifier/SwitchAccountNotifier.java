// Stand-in for the channel SDK's switch account callbacks (see com.quicksdk.QuickSDK).
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {
	void onSuccess(UserInfo userInfo);

	void onFailed(String error, String resultMsg);

	void onCancel();
}
