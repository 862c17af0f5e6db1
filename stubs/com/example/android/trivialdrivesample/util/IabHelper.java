// Stand-in for the in-app billing helper and the store behind it, which are not here. The store answers unpaid
// unless a test calls setPaid(true); what is bought stays owned until it is consumed. It answers at once: no
// purchase screen is left pending.
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class IabHelper {
    public static final String ITEM_TYPE_INAPP = "inapp";
    private static boolean paid = false;
    private static final List<Purchase> owned = new ArrayList<Purchase>();
    private boolean disposed = false;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * Ignores the context and key, which the sample's helper keeps to bind the billing service and
     * check signatures.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    /** For tests only: whether the store takes payment. */
    public static void setPaid(boolean paid) {
        IabHelper.paid = paid;
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        if (disposed) return;
        listener.onIabSetupFinished(new IabResult(true, "Setup successful."));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        if (disposed) return;
        listener.onQueryInventoryFinished(new IabResult(true, "Inventory refreshed."), new Inventory(new ArrayList<Purchase>(owned)));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String payload) {
        if (disposed) return;
        if (!paid) {
            listener.onIabPurchaseFinished(new IabResult(false, "Purchase of " + sku + " not paid."), null);
            return;
        }
        Purchase purchase = new Purchase(ITEM_TYPE_INAPP, sku, payload, UUID.randomUUID().toString());
        owned.add(purchase);
        listener.onIabPurchaseFinished(new IabResult(true, "Purchase of " + sku + " successful."), purchase);
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        if (disposed) return;
        boolean consumed = owned.remove(purchase);
        listener.onConsumeFinished(purchase, new IabResult(consumed, (consumed ? "Consumed " : "Not owned: ") + purchase.getSku()));
    }

    /**
     * Always false here. The sample's helper returns true for the request code of a purchase it
     * launched.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        disposed = true;
    }
}
