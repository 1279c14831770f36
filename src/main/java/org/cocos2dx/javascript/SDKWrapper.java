/*
 * Holds one instance, created with the class and handed out by getInstance(), so every caller
 * shares it.
 */
package org.cocos2dx.javascript;

import android.util.Log;

public class SDKWrapper {
    private static final SDKWrapper sInstance = new SDKWrapper();

    public static SDKWrapper getInstance() {
        return sInstance;
    }

    // No SDK of this build listens for the back press; it is only logged.
    public void onBackPressed() {
        Log.d("SDKWrapper", "onBackPressed");
    }
}
