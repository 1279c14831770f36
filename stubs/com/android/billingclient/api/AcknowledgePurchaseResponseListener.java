// Stand-in for the Play Billing Library, written from its callers in this project: not Google's code.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
