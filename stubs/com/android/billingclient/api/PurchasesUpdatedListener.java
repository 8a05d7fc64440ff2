// Stand-in for Google Play Billing (the Play Store is not here): a listener the client calls on the main thread.
package com.android.billingclient.api;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, java.util.List<Purchase> purchases);
}
