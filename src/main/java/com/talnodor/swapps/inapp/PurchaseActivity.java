/*
 * Wraps a billing helper that is built in onCreate and released in onDestroy, and turns its two
 * callbacks into subclass hooks. The setup callback chooses between onBillingUnavailable and
 * onBillingReady, and the purchase callback chooses between onPurchaseFailed and
 * onPurchaseSucceeded; both decide by result.c(). purchaseItem gives the helper this activity as
 * the listener, so the outcome returns through the second a method. billingHelper stays null until
 * onCreate has run.
 */
package com.talnodor.swapps.inapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Sets up billing, then lets the subclass buy one item: onBillingReady or onBillingUnavailable,
 * then onPurchaseSucceeded or onPurchaseFailed.
 */
public abstract class PurchaseActivity extends Activity implements com.a.a.a.a.n, com.a.a.a.a.l {
    /**
     * Request code handed to the helper with every purchaseItem call.
     */
    private static final int PURCHASE_REQUEST = 10001;
    private com.a.a.a.a.d billingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        billingHelper = new com.a.a.a.a.d(this);
        // This activity is passed as the setup listener, so the answer arrives in a(result).
        billingHelper.a(this);
    }

    /**
     * Billing set up.
     */
    @Override
    public void a(com.a.a.a.a.p result) {
        // A true result.c() takes the unavailable branch; false takes the ready branch.
        if (result.c()) {
            onBillingUnavailable();
        } else {
            onBillingReady();
        }
    }

    /**
     * A purchase finished.
     */
    @Override
    public void a(com.a.a.a.a.p result, com.a.a.a.a.r purchase) {
        // Same test as in setup: a true result.c() reports failure and passes only the result on.
        if (result.c()) {
            onPurchaseFailed(result);
        } else {
            onPurchaseSucceeded(result, purchase);
        }
    }

    protected abstract void onBillingUnavailable();

    protected abstract void onBillingReady();

    protected void purchaseItem(String sku) {
        // Passing this as the listener routes the outcome back to a(result, purchase).
        billingHelper.a(this, sku, PURCHASE_REQUEST, this);
    }

    protected void onPurchaseSucceeded(com.a.a.a.a.p result, com.a.a.a.a.r purchase) {
        showMessage("Thank you for your purchase");
    }

    protected void onPurchaseFailed(com.a.a.a.a.p result) {
        showMessage("Purchase failed: " + result.b());
    }

    protected void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        // Releases the helper before the framework's own teardown; billingHelper must have been
        // set in onCreate.
        billingHelper.a();
        super.onDestroy();
    }
}
