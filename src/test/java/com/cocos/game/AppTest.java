/*
 * Robolectric tests that drive the started AppActivity through its lifecycle, keys and
 * JsJavaBridge calls. Results are checked in the lines logged under the tag QuickSDK and in the
 * script messages read back by pushes. Each test starts from a fresh launch built by AppTestBase,
 * so SDK log indexes count on from the seven start-up lines checked in the first test. A process
 * exit appears as the SecurityException thrown by ExitTrap.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

public class AppTest extends AppTestBase {
	@Test
	public void startInitsTheSdkSoInitSdkLogsInAtOnce() throws Exception {
		assertSame(activity, AppActivity.instance);
		assertTrue(AppActivity.nowTime > 0);
		// These are the seven start-up lines from onCreate through onResume; later tests index SDK
		// lines from 7.
		assertEquals(Arrays.asList("onCreate", "setIsLandScape true", "init YOUR_PRODUCT_CODE", "setDebugMode false",
				"callFunction 103", "onStart", "onResume"), log("QuickSDK"));
		// Init has already succeeded during start-up, so initSDK logs in at once and exactly one
		// pfLogin message is pushed.
		JsJavaBridge.callPlatformFunc("initSDK");
		assertEquals(1, pushes("pfLogin|").size());
	}

	@Test
	public void lifecycleReachesTheSdk() {
		// The controller runs each step in order. onActivityResult is protected but callable here
		// because the test is in the activity's package.
		controller.pause().stop().restart().newIntent(new Intent());
		activity.onActivityResult(7, 1, null);
		controller.destroy();
		assertTrue(log("QuickSDK").containsAll(Arrays.asList("onPause", "onStop", "onRestart", "onNewIntent",
				"onActivityResult 7 1", "onDestroy")));
	}

	@Test
	public void backKeyAsksThenExitEndsTheProcess() {
		// A full back press, down then up. The handled key-down keeps the activity open and shows
		// the exit dialog instead.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());
		final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
		// The positive button finishes the activity and exits the process. ExitTrap turns that
		// exit into the expected SecurityException.
		assertThrows(SecurityException.class, () -> {
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		});
		assertTrue(activity.isFinishing());
	}

	@Test
	public void copyClipboardPutsTheTextOnTheClipboard() {
		// Only the first '|' splits the call, so the clipboard gets "code|42".
		JsJavaBridge.callPlatformFunc("copyClipboard|code|42");
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("code|42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void showExitEndsTheApp() {
		// runOnUiThread runs the task at once on the test's main thread, so the exit's exception
		// comes out of callPlatformFunc itself.
		assertThrows(SecurityException.class, () -> JsJavaBridge.callPlatformFunc("showExit|true"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unknownCallsAndBadJsonAreDropped() throws Exception {
		// Three calls give one push. The unknown name is dropped, the bad JSON is dropped before
		// PlatformSDK.pay runs, and only the login pushes. The SDK log grows by the single login
		// line, to 8 lines.
		JsJavaBridge.callPlatformFunc("noSuchCall|1");
		JsJavaBridge.callPlatformFunc("loginSDK");
		JsJavaBridge.callPlatformFunc("pay|not json");
		assertEquals(1, pushes("").size());
		assertEquals("login", log("QuickSDK").get(7));
		assertEquals(8, log("QuickSDK").size());
	}

	@Test
	public void pushedMessageWithQuotesArrivesWhole() throws Exception {
		// The message holds both quotes and backslashes, the characters JSONObject.quote must
		// escape. Getting it back unchanged from pushes shows it crossed as one string.
		String message = "pfLogin|{\"userName\":\"a \\\"b\\\" c\"}";
		JsJavaBridge.pushPlatformFunc(message);
		assertEquals(Collections.singletonList(message), pushes(""));
	}
}
