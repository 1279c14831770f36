/*
 * Checks how NativeUtils reaches the engine and the activity. It reuses GooglePayManagerTest's
 * launch() and scripts() to start the manifest's launcher and to read back the scripts the engine
 * was handed.
 */
package com.pelvivel.mdrpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.cocos2dx.javascript.GooglePayManager;
import org.cocos2dx.javascript.GooglePayManagerTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NativeUtilsTest {
    @Test
    public void callJSMethodHandsTheCallToTheEngineWithTheNameKeptInItsLiteral() throws Exception {
        GooglePayManagerTest.launch();
        NativeUtils.callJSMethod("it's\\", "{\"a\":1}");

        // The name it's\ arrives as 'it\'s\\', with its quote and backslash escaped inside single
        // quotes, while the JSON argument goes in unquoted.
        assertEquals(Collections.singletonList("NativeUtils.nativeToJS('it\\'s\\\\', {\"a\":1});"),
                GooglePayManagerTest.scripts());
    }

    @Test
    public void callJSMethodIsDroppedWithNoActivity() {
        // The activity is built, set up and destroyed, so none is alive when the call is made.
        Robolectric.buildActivity(GooglePayManager.class).setup().destroy();
        NativeUtils.callJSMethod("m", "1");

        assertTrue(GooglePayManagerTest.scripts().isEmpty());
    }

    @Test
    public void gotoBackTellsTheSdksAndFinishes() throws Exception {
        Activity activity = GooglePayManagerTest.launch();
        NativeUtils.gotoBack("");

        // This is read before any scripts() call, because that call clears every log line, this
        // one included.
        assertEquals("onBackPressed", ShadowLog.getLogsForTag("SDKWrapper").get(0).msg);
        assertTrue(activity.isFinishing());
    }
}
