// Stand-in for the Cocos engine's activity, which can't be had here: a plain Activity with no
// game view or script engine behind it.
package com.cocos.lib;

import android.app.Activity;

public class CocosActivity extends Activity {
}
