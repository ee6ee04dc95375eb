/*
 * Shared setup for the Robolectric tests. Before each test it resets the static fields of
 * PlatformSDK and MyUtils that would otherwise carry over between tests in one JVM. It then
 * installs ExitTrap, gives the shadow SensorManager an accelerometer and launches the activity.
 * After each test it removes the trap. log and pushes read back what the app wrote to the shadow
 * log, which is how the tests see SDK calls and script messages.
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android does, on a device with an accelerometer, with System.exit trapped. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	ActivityController<AppActivity> controller;
	AppActivity activity;
	SensorManager sensors;

	@Before
	public void startApp() throws Exception {
		// what a real restart of the process clears
		PlatformSDK.isInitClient = PlatformSDK.sdkInited = PlatformSDK.autoLogin = false;
		// 0 is SCREEN_ORIENTATION_LANDSCAPE, the field's initial value.
		MyUtils._orientation = 0;
		// userId is private, so reflection is used to set it back to the empty string.
		Field userId = PlatformSDK.class.getDeclaredField("userId");
		userId.setAccessible(true);
		userId.set(null, "");
		// Installed before setup so that an exit during start-up is also trapped.
		System.setSecurityManager(new ExitTrap());
		controller = Robolectric.buildActivity(AppActivity.class);
		activity = controller.get();
		sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		// Added before setup because OrientationEventListener looks up the default accelerometer
		// when it is created. Without one, it never receives readings.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// setup runs create, start, postCreate, resume and visible, in the order a normal launch
		// does.
		controller.setup();
	}

	@After
	public void endTrap() {
		System.setSecurityManager(null);
	}

	static List<String> log(String tag) {
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.add(item.msg);
		}
		return lines;
	}

	/** The messages starting with prefix that reached the game's script function, unquoted. */
	static List<String> pushes(String prefix) throws Exception {
		List<String> messages = new ArrayList<>();
		for (String script : log("CocosJavascriptJavaBridge")) {
			// Each captured line has the form onPlatformFunc("..."). JSONTokener reads the quoted
			// literal after the opening parenthesis, undoing JSONObject.quote, and ignores the
			// closing parenthesis. An empty prefix keeps every message.
			String message = (String) new JSONTokener(script.substring("onPlatformFunc(".length())).nextValue();
			if (message.startsWith(prefix)) {
				messages.add(message);
			}
		}
		return messages;
	}
}
