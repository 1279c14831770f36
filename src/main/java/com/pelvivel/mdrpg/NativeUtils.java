/*
 * Connects Java to the Cocos2d-x JavaScript runtime and to back navigation. Both methods take the
 * current Cocos2dxActivity, do nothing if there is none, and post their work to a thread: the GL
 * thread to evaluate script, the UI thread to close the activity.
 */
package com.pelvivel.mdrpg;

import android.util.Log;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class NativeUtils {
    public static void callJSMethod(final String method, final String params) {
        final Cocos2dxActivity baseActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        if (baseActivity == null) {
            return;
        }
        baseActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Escape the method name so it stays inside its single-quoted JS string literal
                String safeMethod = method == null ? null : method.replace("\\", "\\\\").replace("'", "\\'");
                // params goes in unquoted, so it must already be a JS expression; method "a'b"
                // with params "{}" gives NativeUtils.nativeToJS('a\'b', {});.
                String call = String.format("NativeUtils.nativeToJS('%s', %s);", safeMethod, params);
                Log.d("AppActivity", "[NativeUtils] callJSMethod: " + call);
                Cocos2dxJavascriptJavaBridge.evalString(call);
            }
        });
    }

    public static void gotoBack(final String data) {
        final Cocos2dxActivity baseActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        if (baseActivity == null) {
            return;
        }
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The SDK wrapper sees the back press before the activity finishes; an
                    // exception from either step is caught and ignored.
                    SDKWrapper.getInstance().onBackPressed();
                    baseActivity.finish();
                } catch (Exception ne) {
                }
            }
        });
    }
}
