// Stand-in for the Cocos2d-x engine's Java-to-JS bridge: there is no JS engine behind it,
// so each script it is handed is written to the log under one tag.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJSBridge";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
