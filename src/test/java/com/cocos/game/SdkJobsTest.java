/*
 * Tests the channel-SDK work PlatformSDK does: login on initSDK, the login and switch-account
 * callbacks, role reports, payment and logout. Callbacks are fired by hand through the notifiers
 * the app registered on QuickSDK. Results are read from the pfLogin pushes, the QuickSDK and
 * legend-platform log lines and, for a restart, the next started activity.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class SdkJobsTest extends AppTestBase {
	@Test
	public void initSdkLogsInOnceWhetherInitIsDoneOrNot() throws Exception {
		JsJavaBridge.callPlatformFunc("initSDK");
		// substring(8) drops "pfLogin|". User.login here answers with a guest user and a fresh
		// random token.
		JSONObject login = new JSONObject(pushes("pfLogin|").get(0).substring(8));
		assertEquals("guest", login.getString("account"));
		assertFalse(login.getString("token").isEmpty());
		// before init is done, the init callback logs in
		PlatformSDK.sdkInited = false;
		// With sdkInited cleared, initSDK does not log in by itself, so the count stays at 1.
		// Setting up a second activity runs Sdk.init, whose success callback then logs in.
		PlatformSDK.initSDK(activity);
		assertEquals(1, pushes("pfLogin|").size());
		Robolectric.buildActivity(AppActivity.class).setup();
		assertEquals(2, pushes("pfLogin|").size());
	}

	@Test
	public void loginCancelOrFailureOpensTheLoginAgainAndNullUserSendsNothing() throws Exception {
		LoginNotifier notifier = QuickSDK.getInstance().getLoginNotifier();
		// Cancel and failure each open the login again, and each login succeeds, giving two
		// pfLogin pushes. The success with a null user pushes nothing.
		notifier.onCancel();
		notifier.onFailed("1", "failed");
		notifier.onSuccess(null);
		assertEquals(2, pushes("pfLogin|").size());
	}

	@Test
	public void commitUserInfoMapsTheRoleAndCreatesOnlyForSubType3() {
		// subType is the number 3 in the first report and the string "2" in the second. Only the
		// first logs isCreate=true. The mapping is zoneId to serverID, roleLevel to gameUserLevel,
		// partId to partyId and jobName to profession; with no serverName given, "default" is
		// used.
		JsJavaBridge.callPlatformFunc("commitUserInfo|{\"zoneId\":\"7\",\"roleId\":\"r1\",\"roleLevel\":30,"
				+ "\"partId\":\"p9\",\"jobName\":\"mage\",\"subType\":3}");
		JsJavaBridge.callPlatformFunc("commitUserInfo|{\"subType\":\"2\"}");
		List<String> sdk = log("QuickSDK");
		assertTrue(sdk.get(7).matches(".*serverID=7, serverName=default, .*gameRoleID=r1, gameUserLevel=30, .*"
				+ "partyId=p9, .*profession=mage, .* isCreate=true"));
		assertTrue(sdk.get(8).endsWith("isCreate=false"));
	}

	@Test
	public void payIsDroppedBeforeLoginThenReachesPayment() {
		String pay = "pay|{\"extra\":\"cp-42\",\"gift_id\":\"g1\",\"price\":6}";
		// The first pay, before login, leaves no SDK line, so index 7 is the login. The second
		// reaches Payment.pay, which here always answers failure, and that failure is logged under
		// legend-platform with the cpOrderID.
		JsJavaBridge.callPlatformFunc(pay);
		JsJavaBridge.callPlatformFunc("loginSDK");
		JsJavaBridge.callPlatformFunc(pay);
		List<String> sdk = log("QuickSDK");
		assertEquals("login", sdk.get(7));
		// extra becomes both cpOrderID and extrasParams, gift_id becomes goodsID and price becomes
		// amount; count is 1 and goodsName is empty.
		assertTrue(sdk.get(8).startsWith("pay {cpOrderID=cp-42, goodsName=, count=1, amount=6, goodsID=g1, extrasParams=cp-42,"));
		assertTrue(log("legend-platform").contains("支付失败:pay failed,cpOrderID:cp-42,message:unpaid"));
	}

	@Test
	public void logoutRestartsTheApp() {
		// The logout succeeds at once, and PlatformSDK then restarts: it finishes the activity,
		// requests a new AppActivity and exits the process.
		assertThrows(SecurityException.class, () -> JsJavaBridge.callPlatformFunc("logoutSDK"));
		assertRestarted();
	}

	@Test
	public void switchAccountRestartsOnlyForANewUser() {
		final SwitchAccountNotifier notifier = QuickSDK.getInstance().getSwitchAccountNotifier();
		// A null user, a failure and a cancel leave the app running. Only the success with a real
		// user restarts it.
		notifier.onSuccess(null);
		notifier.onFailed("1", "failed");
		notifier.onCancel();
		assertFalse(activity.isFinishing());
		assertThrows(SecurityException.class, () -> notifier.onSuccess(new UserInfo("u2", "Other", "t2")));
		assertRestarted();
	}

	private void assertRestarted() {
		assertTrue(activity.isFinishing());
		// getNextStartedActivity returns the intent the app started. FLAG_ACTIVITY_CLEAR_TOP
		// clears any activities above an existing AppActivity in the task.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
