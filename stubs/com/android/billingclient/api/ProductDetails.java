// Stand-in for the Play Billing Library, written from its callers in this project: not Google's code.
// A listed product seen through the newer product details API.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    private final SkuDetails product;

    ProductDetails(SkuDetails product) {
        this.product = product;
    }

    public String getProductId() {
        return product.getSku();
    }

    public String getName() {
        return product.getTitle();
    }

    public String getTitle() {
        return product.getTitle();
    }

    public String getDescription() {
        return product.getDescription();
    }

    // Only one-time products have this offer, only subscriptions the other.
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return product.type.equals(BillingClient.ProductType.INAPP) ? new OneTimePurchaseOfferDetails() : null;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return product.type.equals(BillingClient.ProductType.SUBS)
                ? Collections.singletonList(new SubscriptionOfferDetails()) : null;
    }

    public final class OneTimePurchaseOfferDetails {
        public String getFormattedPrice() {
            return product.getPrice();
        }

        public long getPriceAmountMicros() {
            return product.getPriceAmountMicros();
        }

        public String getPriceCurrencyCode() {
            return product.getPriceCurrencyCode();
        }
    }

    /**
     * Only the offer token exists here, fixed to "offer-" plus the product id, whereas the
     * library's subscription offers also carry a base plan id and pricing phases.
     */
    public final class SubscriptionOfferDetails {
        public String getOfferToken() {
            return "offer-" + product.getSku();
        }
    }
}
