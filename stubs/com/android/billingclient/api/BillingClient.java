// Stand-in for the Play Billing Library, written from its callers in this project: not Google's code.
// It works against PlayStore, one in-memory store for the whole process, and answers on the calling thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingClient {
    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ERROR = 6;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here, whereas the library's build() throws when pending purchases were not
         * enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here, whereas the library's builder keeps it and rejects a null one.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Connects at once, always succeeds and never calls onBillingServiceDisconnected, whereas the
     * library binds to the Play service and reports back later.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Every feature is reported unsupported here, whatever its name, whereas the library answers
     * OK for features the device supports.
     */
    public BillingResult isFeatureSupported(String feature) {
        return new BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED, "unknown feature " + feature);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails product : PlayStore.products) {
            if (product.type.equals(params.type) && params.skus.contains(product.getSku())) {
                found.add(product);
            }
        }
        responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK), found);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product asked : params.products) {
            SkuDetails product = PlayStore.listed(asked.productId);
            if (product != null && product.type.equals(asked.productType)) {
                found.add(new ProductDetails(product));
            }
        }
        responseListener.onProductDetailsResponse(result(BillingResponseCode.OK), found);
    }

    // The flow's outcome goes to the PurchasesUpdatedListener: unpaid unless a test set the next one.
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        SkuDetails product = PlayStore.listed(params.productId());
        if (product == null) {
            return result(BillingResponseCode.ITEM_UNAVAILABLE);
        }
        int outcome = PlayStore.nextFlow;
        PlayStore.nextFlow = BillingResponseCode.USER_CANCELED;
        Purchase purchase = new Purchase(product, outcome == BillingResponseCode.OK ? ++PlayStore.orders : 0);
        if (outcome == BillingResponseCode.OK) {
            PlayStore.owned.add(purchase);
        }
        listener.onPurchasesUpdated(result(outcome), Collections.singletonList(purchase));
        return result(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), PlayStore.owned(params.productType));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        Purchase purchase = PlayStore.ownedWithToken(params.purchaseToken);
        PlayStore.owned.remove(purchase);
        responseListener.onConsumeResponse(ownedResult(purchase), params.purchaseToken);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        Purchase purchase = PlayStore.ownedWithToken(params.purchaseToken);
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        responseListener.onAcknowledgePurchaseResponse(ownedResult(purchase));
    }

    private static BillingResult ownedResult(Purchase purchase) {
        return result(purchase == null ? BillingResponseCode.ITEM_NOT_OWNED : BillingResponseCode.OK);
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, "");
    }
}
