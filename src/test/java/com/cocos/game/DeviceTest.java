/*
 * Checks what the app reports about the device. initClient pushes install info, battery and
 * network, and fake accelerometer readings produce rotation messages. The readings go through the
 * shadow SensorManager to the app's OrientationEventListener, which turns them into an angle.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.Arrays;
import java.util.List;

public class DeviceTest extends AppTestBase {
	@Test
	public void initClientPushesThisInstallThenBatteryAndNetwork() throws Exception {
		shadowOf((BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE))
				.setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 57);
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		JsJavaBridge.callPlatformFunc("initClient");

		// Three pushes arrive in order: the install-info message first, then battery and network.
		List<String> pushes = pushes("");
		assertEquals(Arrays.asList("battery|57", "network|wifi"), pushes.subList(1, 3));
		assertEquals(3, pushes.size());
		// The install info is JSON that starts after the first seven characters of the message,
		// which are its name and '|'.
		JSONObject info = new JSONObject(pushes.get(0).substring(7));
		assertEquals("com.cocos.game", info.getString("packageName"));
		assertEquals("1.0.0", info.getString("versionName"));
		assertEquals(1, info.getInt("versionCode"));
	}

	@Test
	public void rotationIsPushedOnceEachTurnAndAfterInitClient() throws Exception {
		// The turn to reverse landscape comes before initClient, so statusBarOrientation only
		// stores 8. The rotation|8 expected below is that stored value, reported once initClient
		// has run.
		turn(-9.8f, 0);
		assertEquals(0, pushes("").size());
		JsJavaBridge.callPlatformFunc("initClient");

		// OrientationEventListener turns x = 9.8, y = 0 into 270 degrees (landscape) and x = -9.8
		// into 90 degrees (reverse landscape).
		turn(9.8f, 0);
		// y = 1 moves the angle from 270 to about 276. That is still landscape, so nothing new is
		// pushed.
		turn(9.8f, 1);
		assertEquals(Arrays.asList("rotation|8", "rotation|0"), pushes("rotation|"));
	}

	/** x > 0: landscape, x < 0: reverse landscape; y tilts it. */
	private void turn(float x, float y) {
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Only listeners registered on the shadow SensorManager receive this event, so it relies
		// on the accelerometer that AppTestBase added before setup.
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] {x, y, 0}).build());
	}
}
