/*
 * Drives GooglePayManager, the manifest's launcher activity, against the in-memory PlayStore.
 * After each call it checks both the scripts handed to the engine under
 * window.AndroidcallTsGooglePay and what the store holds. Every test lists three products and
 * launches first, then calls the static entry points as the game's scripts would. The billing
 * stubs change the store at once, but scripts only appear when scripts() drains the main looper.
 * Because scripts() also clears what it read, tests call it once just to throw away earlier
 * output.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.ProductType;
import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GooglePayManagerTest {
    /**
     * Each answer script is this prefix plus a method call; for example, TS + "RestoreComplete()"
     * is the whole restore-done script.
     */
    private static final String TS = "window.AndroidcallTsGooglePay.";
    private Activity activity;

    // Android starts the manifest's launcher activity.
    public static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The app's own launch intent names whichever activity the manifest marks as launcher, so
        // no class is hardcoded; with no launcher the intent is null and getComponent() throws.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    // Runs the GL thread's queue and returns the scripts the engine was handed since the last call.
    public static List<String> scripts() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            scripts.add(item.msg);
        }
        // This clears log lines of every tag, SDKWrapper's included, so any such line must be read
        // before scripts() is called.
        ShadowLog.clear();
        return scripts;
    }

    // Three of the five products the game asks for, as the store's console would list them.
    public static void listProducts() {
        // reset() empties products and owned purchases and re-arms a canceled flow, but it keeps
        // the order counter, so order ids and tokens keep rising across tests.
        PlayStore.reset();
        // Prices are in micros: 990000 micros is 0.99 in USD, the same amount as the "$0.99"
        // shown.
        PlayStore.list("md.gems.small", ProductType.INAPP, "Gems", "A few gems", "$0.99", 990000, "USD");
        PlayStore.list("md.ad.remove", ProductType.INAPP, "No ads", "Removes ads", "$2.99", 2990000, "USD");
        PlayStore.list("md.vip", ProductType.SUBS, "VIP", "Monthly VIP", "$4.99", 4990000, "USD");
    }

    @Before
    public void listProductsAndStart() throws Exception {
        listProducts();
        activity = launch();
    }

    // How a script that answers with a product's JSON starts.
    private static String call(String answer, String id) {
        return TS + answer + "('{\\\"id\\\":\\\"" + id + "\\\"";
    }

    /**
     * Arms the next flow to pay, then buys, and the stub pays at once by adding an owned purchase
     * with a new token; the tests pass "0" with one-time products and "1" with the subscription.
     */
    private static void pay(String id, String typeCode) {
        PlayStore.endNextFlowWith(BillingResponseCode.OK);
        GooglePayManager.GooglePay(id, typeCode);
    }

    @Test
    public void startRunsGooglePayManagerAndPassesTouchesThroughTheAdSdk() {
        assertTrue(activity instanceof GooglePayManager);
        assertSame(activity, Cocos2dxActivity.getContext());
        View view = new View(activity);
        // The view takes every touch, so a true from dispatchTouchEvent shows the event reached
        // it, and the log line shows the activity also handed it to DetectTouchUtils.
        view.setOnTouchListener((v, event) -> true);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertEquals("org.coco2dx ACTION_DOWN", ShadowLog.getLogsForTag("DetectTouchUtils").get(0).msg);
    }

    @Test
    public void initPaySdkSendsTheListedProducts() throws Exception {
        GooglePayManager.InitPaySdk();
        List<String> scripts = scripts();

        assertEquals(1, scripts.size());
        String script = scripts.get(0);
        String prefix = TS + "InitPaySuccess('";
        assertTrue(script, script.startsWith(prefix) && script.endsWith("')"));
        // Cuts off the prefix and the closing "')" (two characters) and turns each \" back into ",
        // so [{\"id\":\"md.gems.small\",...}] parses as [{"id":"md.gems.small",...}].
        JSONArray products = new JSONArray(script.substring(prefix.length(), script.length() - 2).replace("\\\"", "\""));
        assertEquals(3, products.length());
        assertEquals("md.gems.small", products.getJSONObject(0).getString("id"));
        assertEquals("md.vip", products.getJSONObject(2).getString("id"));
        assertEquals("VIP", products.getJSONObject(2).getString("title"));
        assertEquals("Monthly VIP", products.getJSONObject(2).getString("description"));
        assertEquals("$4.99", products.getJSONObject(2).getString("price"));
        assertEquals(4990000, products.getJSONObject(2).getLong("priceValue"));
        assertEquals("USD", products.getJSONObject(2).getString("currencyCode"));
    }

    @Test
    public void unpaidPayIsCanceledAndOwnsNothing() {
        GooglePayManager.InitPaySdk();
        scripts();
        // Nothing was armed, so the stub ends this flow USER_CANCELED with a tokenless purchase
        // that it never stores.
        GooglePayManager.GooglePay("md.gems.small", "0");

        List<String> scripts = scripts();
        assertEquals(1, scripts.size());
        assertTrue(scripts.get(0), scripts.get(0).startsWith(call("PayCanceled", "md.gems.small")));
        assertTrue(PlayStore.owned(ProductType.INAPP).isEmpty());
    }

    @Test
    public void paidPaySucceedsAndIsAcknowledged() {
        GooglePayManager.InitPaySdk();
        scripts();
        pay("md.vip", "1");

        // This purchase is already acknowledged: the stub answers GooglePay's calls on this thread
        // and flags this same Purchase object in place.
        Purchase owned = PlayStore.owned(ProductType.SUBS).get(0);
        assertTrue(owned.isAcknowledged());
        List<String> scripts = scripts();
        assertEquals(1, scripts.size());
        assertTrue(scripts.get(0), scripts.get(0).startsWith(call("PaySuccess", "md.vip")));
        // The second argument is the purchase's original JSON with its quotes backslash-escaped,
        // so {"orderId":...} arrives as {\"orderId\":...}.
        assertTrue(scripts.get(0), scripts.get(0).endsWith("','" + owned.getOriginalJson().replace("\"", "\\\"") + "')"));
    }

    @Test
    public void payFailsOnOtherCodesAndSkipsUnlistedIds() {
        GooglePayManager.InitPaySdk();
        scripts();
        PlayStore.endNextFlowWith(BillingResponseCode.ERROR);
        GooglePayManager.GooglePay("md.gems.small", "0");
        List<String> scripts = scripts();
        assertEquals(1, scripts.size());
        assertTrue(scripts.get(0), scripts.get(0).startsWith(call("PayFailed", "md.gems.small")));

        // md.gems.large was never listed, so the call produces no script at all, not even a
        // failure.
        GooglePayManager.GooglePay("md.gems.large", "0");
        assertTrue(scripts().isEmpty());
    }

    @Test
    public void conSumCurPuchaseConsumesConsumablesAndKeepsAdRemoval() {
        GooglePayManager.InitPaySdk();
        pay("md.gems.small", "0");
        scripts();
        GooglePayManager.ConSumCurPuchase();
        assertTrue(scripts().get(0).startsWith(call("CheckOrder", "md.gems.small")));
        assertTrue(PlayStore.owned(ProductType.INAPP).isEmpty());

        pay("md.ad.remove", "0");
        scripts();
        GooglePayManager.ConSumCurPuchase();
        assertTrue(scripts().get(0).startsWith(call("CheckOrder", "md.ad.remove")));
        assertTrue(PlayStore.owned(ProductType.INAPP).get(0).isAcknowledged());
    }

    @Test
    public void restoreChecksEveryPaidPurchaseOnceRestoreIsComplete() {
        GooglePayManager.InitPaySdk();
        pay("md.vip", "1");
        pay("md.gems.small", "0");
        pay("md.ad.remove", "0");
        scripts();
        GooglePayManager.queryAndConsumePurchase("1");

        List<String> scripts = scripts();
        assertEquals(4, scripts.size());
        assertEquals(TS + "RestoreComplete()", scripts.get(0));
        assertTrue(scripts.get(1).startsWith(call("CheckOrder", "md.vip")));
        assertTrue(scripts.get(2).startsWith(call("CheckOrder", "md.gems.small")));
        assertTrue(scripts.get(3).startsWith(call("CheckOrder", "md.ad.remove")));
        assertTrue(PlayStore.owned(ProductType.SUBS).get(0).isAcknowledged());
        // After the restore, only ad removal is still owned in-app: the gems were consumed, and
        // the VIP subscription was acknowledged.
        List<Purchase> inApp = PlayStore.owned(ProductType.INAPP);
        assertEquals(1, inApp.size());
        assertEquals("md.ad.remove", inApp.get(0).getProducts().get(0));
        assertTrue(inApp.get(0).isAcknowledged());
    }
}
