// Stand-in for the Play Billing Library, written from its callers in this project: not Google's code.
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Purchase {
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
    }

    private final String productId;
    final String type;
    private final String orderId;
    private final String purchaseToken;
    /**
     * This stub's acknowledgePurchase flips this in place, so a Purchase already handed out turns
     * acknowledged; the library's Purchase is a fixed snapshot of the store's JSON.
     */
    boolean acknowledged;

    // order 0 is a flow that did not pay: no order, no token, not PURCHASED.
    Purchase(SkuDetails product, int order) {
        productId = product.getSku();
        type = product.type;
        orderId = order == 0 ? null : "GPA.0000-" + order;
        purchaseToken = order == 0 ? null : "token-" + order;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return orderId == null ? PurchaseState.UNSPECIFIED_STATE : PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getOriginalJson() {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("orderId", orderId);
        json.put("productId", productId);
        json.put("purchaseState", getPurchaseState());
        json.put("purchaseToken", purchaseToken);
        json.put("acknowledged", acknowledged);
        return new JSONObject(json).toString();
    }

    // No key signs it here: a hash of the original JSON stands for the signature.
    public String getSignature() {
        return Integer.toHexString(getOriginalJson().hashCode());
    }
}
