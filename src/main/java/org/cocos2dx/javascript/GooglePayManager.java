/*
 * Connects the game's script layer to the Play Billing client. InitPaySdk fills the product id
 * lists, builds one shared BillingClient and connects to it; a successful setup queries both
 * product types, caches their details and pushes the catalog as JSON to the script side through
 * InitPaySuccess. GooglePay starts a purchase from the cached details, and the shared purchases
 * listener reports PaySuccess, PayCanceled or PayFailed and acknowledges paid purchases.
 * queryAndConsumePurchase walks subscription purchases and then in-app purchases, sending
 * CheckOrder for each and consuming or acknowledging it. All state is static, so InitPaySdk must
 * run first, and every script call is posted to the GL thread with its arguments escaped by
 * toJsString.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.gson.Gson;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Extends AppActivity, but every billing member is static and uses only the static fields below;
 * only the touch override works on an instance.
 */
public class GooglePayManager extends AppActivity {
    private static boolean mIsInitOk;
    /**
     * Built once in InitPaySdk and bound to the client when the client is built; later inits keep
     * the same instance.
     */
    private static PurchasesUpdatedListener purchasesUpdatedListener;

    /**
     * The single client shared by every method. It is null until InitPaySdk runs, and the other
     * entry points dereference it without a check.
     */
    private static BillingClient mBillingClient;
    /**
     * Holds the purchases from the latest OK update, including non-PURCHASED ones. It is replaced
     * on each such update and drained by ConSumCurPuchase.
     */
    private static List<Purchase> mCurPurchase;

    /**
     * Used both to build the client and to launch billing flows; on first init it is taken from
     * the Cocos2dx context.
     */
    private static Activity CurActivity;
    /**
     * Set by GooglePay from typeCode and read by launchPurchaseFlow to decide whether an offer
     * token is needed.
     */
    private static String mCurProductType;
    /**
     * One-shot flag. queryAndConsumePurchase("1") sets it, and the next consumePurchase sends
     * RestoreComplete and clears it; if no paid purchase is found, it stays set until a later
     * consume.
     */
    private static boolean mIsRestoreCallBack;
    /**
     * Filled by the SkuDetails query callbacks and searched by GooglePay; only InitPaySdk replaces
     * it.
     */
    private static List<SkuDetails> mSubscribeSkuDetailsList;
    private static List<SkuDetails> mInAppSkuDetailsList;
    //排队的商品id 可以是一次性的 也可以是订阅型的
    private static List<String> prodectInAppIds;
    /**
     * The combined size of both id lists tells getProductDetailData which query is the last.
     */
    private static List<String> prodectSubIds;
    /**
     * Catalog accumulated by the query callbacks and serialized whole by productDataToJson.
     */
    private static List<ProductDatas> products;

    /**
     * A plain field bag serialized by Gson. Its field names become the JSON keys the script side
     * reads, so renaming a field changes the payload.
     */
    public static class ProductDatas {
        String id;
        String name;//商品名
        String title;//名字
        String description;//描述
        String price;//货币代码加价格
        /**
         * Holds micros from getPriceAmountMicros, so a price of 1.99 is stored as 1990000.
         */
        Number priceValue;//价值
        String currencyCode;//货币代码
        String transactionID;//订单号
        String receipt;//暂时用不到 用来校验
        /**
         * Carries the purchase signature in productData2Json; catalog entries leave it empty.
         */
        String receiptCipheredPayload;
    }

    /**
     * Consumes every purchase from the last OK update, so each one also sends CheckOrder and may
     * fire RestoreComplete. The list is cleared only after the loop, and consumePurchase never
     * modifies it while it is being iterated.
     */
    public static void ConSumCurPuchase() {
        for (Purchase ps : mCurPurchase) {
            consumePurchase(ps);
        }
        mCurPurchase.clear();
    }

    //请求一次性商品和订阅商品数据
    private static void GetShopProduct() {
        // Both queries are asynchronous, so their replies can arrive in either order.
        // InitPaySuccess is sent only from the subscription reply, carrying whatever products are
        // in the list at that moment.
        GetShopProductData_Sku(0);
        GetShopProductData_Sku(1);
    }

    /**
     * productType 1 selects the subscription ids; any other value is treated as in-app.
     */
    private static void GetShopProductData_Sku(final int productType) {
        List<String> skuList = new ArrayList<>();
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        //订阅型和一次性商品
        if (productType == 1) {
            for (String p : prodectSubIds) {
                skuList.add(p);
            }
            params.setSkusList(skuList).setType(BillingClient.ProductType.SUBS);
        } else {
            for (String p : prodectInAppIds) {
                skuList.add(p);
            }
            params.setSkusList(skuList).setType(BillingClient.ProductType.INAPP);
        }

        // Each returned SkuDetails becomes one catalog entry, with the SKU used as both id and
        // name, and is also cached for GooglePay.
        mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        for (SkuDetails s : skuDetailsList) {
                            ProductDatas mProduct = new ProductDatas();
                            mProduct.id = s.getSku();
                            mProduct.name = s.getSku();
                            mProduct.title = s.getTitle();
                            mProduct.description = s.getDescription();
                            mProduct.price = s.getPrice();
                            mProduct.priceValue = s.getPriceAmountMicros();
                            mProduct.currencyCode = s.getPriceCurrencyCode();
                            mProduct.transactionID = "";
                            mProduct.receipt = "";
                            mProduct.receiptCipheredPayload = "";
                            if (!products.contains(mProduct)) {
                                products.add(mProduct);
                            }
                            //对象添加数据缓存起来
                            if (productType == 1) {
                                mSubscribeSkuDetailsList.add(s);
                            } else {
                                mInAppSkuDetailsList.add(s);
                            }
                        }
                        // Only the subscription reply pushes the catalog to the script side.
                        if (productType == 1) {
                            productDataToJson();
                        }
                    }
                }
        );
    }

    /**
     * A typeCode of "0" selects in-app and any other value, null included, selects subscription.
     * The purchase itself is launched from cached SkuDetails, and this path never reads
     * mCurProductType.
     */
    public static void GooglePay(String PayID, String typeCode) {
        if ("0".equals(typeCode)) {
            mCurProductType = BillingClient.ProductType.INAPP;
        } else {
            mCurProductType = BillingClient.ProductType.SUBS;
        }
        mBillingClient.isFeatureSupported("fff");
        SkuDetails skuDetails = null;
        // Matching is by substring, and a later match overwrites an earlier one, so subscriptions
        // win over in-app entries. For example, PayID "md.gems" matches all three gem ids and
        // picks whichever one comes last in the cache.
        for (SkuDetails s : mInAppSkuDetailsList) {
            if (s.getSku().contains(PayID)) {
                skuDetails = s;

            }
        }
        for (SkuDetails s : mSubscribeSkuDetailsList) {
            if (s.getSku().contains(PayID)) {
                skuDetails = s;

            }
        }
        // When nothing matches, no flow starts and no callback reaches the script side.
        if (skuDetails != null) {
            BillingFlowParams billingParams = BillingFlowParams
                    .newBuilder()
                    .setSkuDetails(skuDetails)
                    .build();
            mBillingClient.launchBillingFlow(CurActivity, billingParams);
        }
    }

    //初始化sdk
    public static void InitPaySdk() {
        // Every call replaces all lists, which drops cached details and stored purchases. The
        // listener and client are reused if they already exist, but a new connection is always
        // started.
        products = new ArrayList<>();
        prodectInAppIds = new ArrayList<>();
        prodectSubIds = new ArrayList<>();
        mCurPurchase = new ArrayList<>();
        mSubscribeSkuDetailsList = new ArrayList<>();
        mInAppSkuDetailsList = new ArrayList<>();
        // Ids are compared exactly against store ids; their order sets the indexes
        // getProductDetailData counts against.
        prodectInAppIds.add("md.gems.small");//不能有空格 否则比对商品会失败
        prodectInAppIds.add("md.gems.large");//不能有空格 否则比对商品会失败
        prodectInAppIds.add("md.gems.medium");//不能有空格 否则比对商品会失败
        prodectInAppIds.add("md.ad.remove");//不能有空格 否则比对商品会失败
        prodectSubIds.add("md.vip");//不能有空格 否则比对商品会失败

        // The activity is captured once, and later inits keep the first one.
        if (CurActivity == null) {
            CurActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        }
        if (purchasesUpdatedListener == null) {
            purchasesUpdatedListener = new PurchasesUpdatedListener() {
                //回调监听 该方法是主动购买获取订单返回的结果
                @Override
                public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> mPurchases) {
                    // Every purchase is stored, but only PURCHASED ones (not pending) are reported
                    // and acknowledged. A pending purchase therefore still sits in mCurPurchase
                    // for ConSumCurPuchase.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && mPurchases != null) {
                        mCurPurchase.clear();
                        for (Purchase purchase : mPurchases) {
                            mCurPurchase.add(purchase);
                            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                                continue;
                            }
                            // The JSON is built on the billing thread before posting, so the
                            // GL-thread runnable only formats and evaluates it.
                            final String json = productData2Json(purchase);
                            Cocos2dxHelper.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
// 支付成功回调
                                    Cocos2dxJavascriptJavaBridge.evalString(String.format("window.AndroidcallTsGooglePay.PaySuccess('%s','%s')"
                                            , toJsString(json), toJsString(purchase.getOriginalJson())));
                                }
                            });
                            // Acknowledging is asynchronous and independent of the posted
                            // PaySuccess, so either may finish first.
                            if (!purchase.isAcknowledged()) {
                                acknowledgePurchase(purchase);
                            }
                        }

                    } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED && mPurchases != null) {
                        for (Purchase purchase : mPurchases) {
                            final String json = productData2Json(purchase);
                            Cocos2dxHelper.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
//                                    支付取消回调
                                    Log.i("123", "onPurchasesUpdated: 通知ts 用户取消购买");
                                    Cocos2dxJavascriptJavaBridge.evalString(String.format("window.AndroidcallTsGooglePay.PayCanceled('%s')"
                                            , toJsString(json)));
                                }
                            });
                        }
                        // Handle an error caused by a user cancelling the purchase flow.
                    } else if (mPurchases == null) {
                        return;
                    } else {
                        // Every other code that comes with a list sends one PayFailed per
                        // purchase, including the numeric code in the log only.
                        for (Purchase purchase : mPurchases) {
                            final String json = productData2Json(purchase);
                            Cocos2dxHelper.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    //支付失败回调
                                    Log.i("123", "run: 支付失败" + billingResult.getResponseCode());
                                    Cocos2dxJavascriptJavaBridge.evalString(String.format("window.AndroidcallTsGooglePay.PayFailed('%s')"
                                            , toJsString(json)));
                                }
                            });
                        }
                        // Handle any other error codes.
                    }
                }
            };
        }
        // Pending purchases are enabled here, which is why the listener must filter on PURCHASED
        // state.
        if (mBillingClient == null) {
            mBillingClient = BillingClient
                    .newBuilder(CurActivity)
                    .setListener(purchasesUpdatedListener)
                    .enablePendingPurchases()
                    .build();
        }
        //初始化sdk
        startConnection();
    }

    /**
     * productIndex is the caller's position across in-app ids followed by subscription ids; the
     * reply for the last position pushes the catalog. Price fields are read from the one-time
     * offer details.
     */
    private static void getProductDetailData(String skuId, final int productIndex, int productType) {
        String type = BillingClient.ProductType.INAPP;
        if (productType == 1) {
            type = BillingClient.ProductType.SUBS;
        }
        //创建查询参数
        QueryProductDetailsParams params = QueryProductDetailsParams //要查询的基础产品信息
                .newBuilder()
                .setProductList(
                        Collections.singletonList(
                                QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(skuId)
                                        .setProductType(type)
                                        .build()))
                .build();
        //查询商品详情
        mBillingClient.queryProductDetailsAsync(params, (
                billingResult,
                productDetailsList) -> {
            for (ProductDetails productDetails : productDetailsList) {
                ProductDatas mProduct = new ProductDatas();
                mProduct.id = productDetails.getProductId();
                mProduct.name = productDetails.getName();
                mProduct.title = productDetails.getTitle();
                mProduct.description = productDetails.getDescription();
                mProduct.price = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                mProduct.priceValue = productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
                mProduct.currencyCode = productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                mProduct.transactionID = "";
                mProduct.receipt = "";
                mProduct.receiptCipheredPayload = "";
                if (!products.contains(mProduct)) {
                    products.add(mProduct);
                }
            }
            // With four in-app ids and one subscription id the total is 5, so only productIndex 4
            // triggers the push, whatever order the replies arrive in.
            if (productIndex + 1 >= (prodectInAppIds.size() + prodectSubIds.size())) {
                productDataToJson();
            }
        });
    }

    /**
     * Does nothing unless the result is OK and the list is non-empty. Only the first product is
     * used, and for subscriptions the first offer's token is used.
     */
    private static void launchPurchaseFlow(String mProductId, BillingResult billingResult, List productDetailsList) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK && productDetailsList.size() > 0) {
            ProductDetails productDetails = (ProductDetails) productDetailsList.get(0);
            List productDetailsParamsList;
            //判断是否是订阅类型 并取出指定对象
            if (mCurProductType == BillingClient.ProductType.SUBS && productDetails.getSubscriptionOfferDetails() != null) {
                ProductDetails.SubscriptionOfferDetails offer = productDetails.getSubscriptionOfferDetails().get(0);
                productDetailsParamsList = Collections.singletonList(
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).setOfferToken(offer.getOfferToken()).build());
            } else {
                productDetailsParamsList = Collections.singletonList(
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build());
            }
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).setObfuscatedAccountId(mProductId).build();
            mBillingClient.launchBillingFlow(CurActivity, billingFlowParams);
        }
    }

    //对象序列化
    private static String productData2Json(Purchase mPurchase) {

        // Builds a minimal record with only the first product id and the signature; every other
        // field is empty or zero, so the script side must combine it with the catalog or the
        // original JSON.
        ProductDatas mProduct = new ProductDatas();
        mProduct.id = mPurchase.getProducts().get(0);
        mProduct.name = "";
        mProduct.title = "";
        mProduct.description = "";
        mProduct.price = "";//货币代码加价格
        mProduct.priceValue = 0;//价值
        mProduct.currencyCode = "";//货币代码
        mProduct.transactionID = "";
        mProduct.receipt = "";
        mProduct.receiptCipheredPayload = mPurchase.getSignature();
        return new Gson().toJson(mProduct);
    }

    /**
     * Serializes the whole catalog on the calling thread and posts it. The returned string is the
     * same JSON, and the callers in this class ignore it.
     */
    private static String productDataToJson() {
        String json = new Gson().toJson(products);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
//初始化支付成功回调
                Cocos2dxJavascriptJavaBridge.evalString(String.format("window.AndroidcallTsGooglePay.InitPaySuccess('%s')"
                        , toJsString(json)));
            }
        });
        return json;
    }

    /**
     * A value other than "1" leaves the flag unchanged rather than clearing it. The subscription
     * query then chains into the in-app query.
     */
    public static void queryAndConsumePurchase(String isRestore) {
        if ("1".equals(isRestore)) {
            mIsRestoreCallBack = true;
        }
        querySubsPurchases();
    }

    private static void queryInAppPurchases() {
        // The try only covers building and sending the request; an exception inside the callback
        // is not caught here.
        try {
            QueryPurchasesParams queryPurchasesParams =
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
            mBillingClient.queryPurchasesAsync(queryPurchasesParams, (billingResult, list) -> {
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).getOrderId();
                        if (list.get(i).getPurchaseState() == 1) {//1 代表已经付款
                            if (!list.get(i).isAcknowledged()) {
                                // Acknowledges first and then consumes; consumePurchase takes its
                                // own path by product id.
                                acknowledgePurchase(list.get(i));
                            }
                            consumePurchase(list.get(i));
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void querySubsPurchases() {
        // Same guard as the in-app query: only request setup is inside the try.
        try {
            QueryPurchasesParams queryPurchasesParams =
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build();
            mBillingClient.queryPurchasesAsync(queryPurchasesParams, (billingResult, list) -> {
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {

                        list.get(i).getOrderId();
                        if (list.get(i).getPurchaseState() == 1) {//1 代表已经付款
                            // consumePurchase runs before the acknowledge check, and
                            // isAcknowledged reads the same Purchase snapshot from the query.
                            consumePurchase(list.get(i));
                            if (!list.get(i).isAcknowledged()) {
                                acknowledgePurchase(list.get(i));

                            }
                        }
                    }
                }
                // The in-app query starts only after this reply arrives, whatever its result, so
                // RestoreComplete goes out with the first paid purchase of either type.
                queryInAppPurchases();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //消耗订单
    private static void consumePurchase(Purchase purchase) {
        // The type comes from the first product id, not from the query that found the purchase, so
        // any id containing "md.vip" counts as a subscription.
        String productType = BillingClient.ProductType.INAPP;
        if (((String) purchase.getProducts().get(0)).contains("md.vip")) {
            productType = BillingClient.ProductType.SUBS;
        }
        //回调sdk已经排队完毕
        if (mIsRestoreCallBack) {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("window.AndroidcallTsGooglePay.RestoreComplete()");
                }
            });
            mIsRestoreCallBack = false;
        }

        //回调排队成功
        final String json = productData2Json(purchase);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(String.format("window.AndroidcallTsGooglePay.CheckOrder('%s')"
                        , toJsString(json)));
            }
        });

        // In-app purchases are consumed so they can be bought again; "md.ad.remove" is only
        // acknowledged, so it stays owned.
        if (productType == BillingClient.ProductType.INAPP) {
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            if (((String) purchase.getProducts().get(0)).contains("md.ad.remove")) {
                AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                        billingResult.getResponseCode();
                    }
                };
                if (mBillingClient != null) {
                    // If the client is not ready the acknowledgement is skipped without a retry or
                    // a callback.
                    if (mBillingClient.isReady()) {
                        //构造确认参数对象
                        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                        //异步确认商品
                        mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
                    }
                }

                // Returning here skips the consume below and the subscription branch.
                return;
            }
            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        billingResult.getResponseCode();
                        billingResult.getDebugMessage();
                    }
                }
            };
            mBillingClient.consumeAsync(consumeParams, listener);
        }

        // Subscriptions are never consumed, only acknowledged when the purchase snapshot shows
        // them unacknowledged.
        if (productType == BillingClient.ProductType.SUBS) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                        billingResult.getResponseCode();
                        billingResult.getDebugMessage();
                    }
                };
                //构造确认参数对象
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                //异步确认商品
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);

            }
        }

    }

    /**
     * Sends a request and ignores the result; there is no readiness check, unlike the ad-removal
     * path in consumePurchase.
     */
    private static void acknowledgePurchase(Purchase purchase) {
        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> billingResult.getResponseCode());
    }

    //转义为 JS 单引号字符串内容
    private static String toJsString(String value) {
        // Null becomes an empty literal, so the script side receives '' rather than the text null.
        if (value == null) {
            return "";
        }
        // Each character is handled once, so escapes added here are never escaped a second time;
        // the extra capacity leaves room for a few escapes.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\') {
                sb.append("\\\\");
            } else if (c == '\'') {
                sb.append("\\'");
            } else if (c == '"') {
                sb.append("\\\"");
            } else if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    //初始化sdk
    private static void startConnection() {
        // Only a successful setup loads the catalog. A disconnect is only logged with no
        // reconnect, so later billing calls fail until InitPaySdk runs again.
        mBillingClient.startConnection(new BillingClientStateListener() {
            //sdk初始化回调
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    //请求排队的商品数据
                    GetShopProduct();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                //连接断开
                Log.e("TAG", "startConnection: 连接失败: ");
            }
        });
    }

    /**
     * Every touch is passed to DetectTouchUtils before normal dispatch, and the result of the
     * normal dispatch is returned unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.activityOnTouch("org.coco2dx", ev);
        return super.dispatchTouchEvent(ev);
    }


}
