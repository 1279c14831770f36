// Stand-in for the Play Store's side of billing, in memory for the whole process: not Google's code.
// It starts empty; only a test's or the example's own call lists products, as the store's console
// would, or makes the next purchase flow end otherwise than unpaid (USER_CANCELED).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class PlayStore {
    static final List<SkuDetails> products = new ArrayList<>();
    static final List<Purchase> owned = new ArrayList<>();
    static int nextFlow = BillingClient.BillingResponseCode.USER_CANCELED;
    static int orders;

    public static void reset() {
        products.clear();
        owned.clear();
        nextFlow = BillingClient.BillingResponseCode.USER_CANCELED;
    }

    public static void list(String id, String type, String title, String description,
                            String price, long priceAmountMicros, String currencyCode) {
        products.add(new SkuDetails(id, type, title, description, price, priceAmountMicros, currencyCode));
    }

    // OK makes the next flow pay; any other code ends it with that code.
    public static void endNextFlowWith(int responseCode) {
        nextFlow = responseCode;
    }

    public static List<Purchase> owned(String type) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : owned) {
            if (purchase.type.equals(type)) {
                found.add(purchase);
            }
        }
        return found;
    }

    static SkuDetails listed(String id) {
        for (SkuDetails product : products) {
            if (product.getSku().equals(id)) {
                return product;
            }
        }
        return null;
    }

    static Purchase ownedWithToken(String purchaseToken) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                return purchase;
            }
        }
        return null;
    }
}
