/*
 * Lists the products, starts the launcher and calls every bridge entry point once, then prints
 * each script the engine received, prefixed with "engine <- ".
 */
package org.cocos2dx.javascript;

import com.pelvivel.mdrpg.NativeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The README's start command: Robolectric plays Android and launches the manifest's launcher activity,
// then the calls below are the ones the game's scripts make through the engine's bridge. It pays nothing.
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void run() throws Exception {
        GooglePayManagerTest.listProducts();
        GooglePayManagerTest.launch();

        GooglePayManager.InitPaySdk();
        // No outcome was armed, so this flow ends canceled, and the restore and consume calls
        // after it find nothing owned.
        GooglePayManager.GooglePay("md.gems.small", "0");
        GooglePayManager.queryAndConsumePurchase("1");
        GooglePayManager.ConSumCurPuchase();
        NativeUtils.callJSMethod("onBack", "{\"from\":\"example\"}");
        NativeUtils.gotoBack("");
        for (String script : GooglePayManagerTest.scripts()) {
            System.out.println("engine <- " + script);
        }
    }
}
