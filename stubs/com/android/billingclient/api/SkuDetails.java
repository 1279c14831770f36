// Stand-in for the Play Billing Library, written from its callers in this project: not Google's code.
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;
    final String type;
    private final String title;
    private final String description;
    private final String price;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;

    /**
     * The library parses SkuDetails from the store's JSON and offers getType(), but here the type
     * is a bare field.
     */
    SkuDetails(String sku, String type, String title, String description,
               String price, long priceAmountMicros, String priceCurrencyCode) {
        this.sku = sku;
        this.type = type;
        this.title = title;
        this.description = description;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }
}
