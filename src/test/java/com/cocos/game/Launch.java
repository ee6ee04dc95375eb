/*
 * Runs the app once under Robolectric. It builds and sets up AppActivity, then passes each
 * non-empty line of the file named by the calls system property to callPlatformFunc. After each
 * line it idles the main looper so that posted work runs before the next call. Log output goes to
 * standard out, and an exit trapped by ExitTrap ends the loop with its status printed.
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;

/** The app's start (README): launches AppActivity, then sends each line of -Dcalls as the game would. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		System.setSecurityManager(new ExitTrap());
		try {
			Robolectric.buildActivity(AppActivity.class).setup();
			// Without -Dcalls, getProperty gives null and Paths.get throws NullPointerException,
			// which the catch below does not take.
			for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
				if (!line.isEmpty()) {
					System.out.println("> " + line);
					JsJavaBridge.callPlatformFunc(line);
					shadowOf(Looper.getMainLooper()).idle();
				}
			}
		} catch (SecurityException e) {
			System.out.println("app process ended: " + e.getMessage());
		} finally {
			// Removed in finally so that later runs in the same JVM are not left with the trap.
			System.setSecurityManager(null);
		}
	}
}
