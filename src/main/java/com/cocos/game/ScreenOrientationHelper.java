/*
 * init enables an OrientationEventListener on the activity. The listener maps the device angle to
 * landscape or reverse landscape and calls the given listener only when the mapped value differs
 * from the one held in the orientation field. Because that field starts at landscape, the first
 * callback fires only on a turn to reverse landscape.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Watches the device turning between landscape and reverse landscape and reports each change once.
 */
public class ScreenOrientationHelper {
	public interface ScreenOrientationChangeListener {
		void onChange(int orientation);
	}

	private int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

	public void init(Activity activity, final ScreenOrientationChangeListener listener) {
		new OrientationEventListener(activity) {
			@Override
			public void onOrientationChanged(int degrees) {
				int now;
				// Angles are degrees clockwise from the device's natural upright. 46 to 134 maps
				// to reverse landscape and 226 to 314 maps to landscape. Angles near 0 or 180, the
				// exact boundaries and ORIENTATION_UNKNOWN (-1, when the device lies flat) return
				// with nothing changed.
				if (degrees > 45 && degrees < 135) {
					now = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
				} else if (degrees > 225 && degrees < 315) {
					now = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				} else {
					return;
				}
				if (now != orientation) {
					orientation = now;
					listener.onChange(now);
				}
			}
		}.enable();
	}
}
