package com.talnodor.swapps.inapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Buys one in-app item: showUnavailable when billing can't be had, else configureKey names the
 * item through purchaseItem, then onPurchaseSucceeded or onPurchaseCancelled.
 */
public abstract class InAppActivity extends Activity {
    private static final int PURCHASE_REQUEST = 10002;
    private com.a.a.a.a.d billingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        billingHelper = new com.a.a.a.a.d(this);
        billingHelper.a(new com.a.a.a.a.n() {
            @Override
            public void a(com.a.a.a.a.p result) {
                if (result.c()) {
                    showUnavailable();
                } else {
                    configureKey();
                }
            }
        });
    }

    protected abstract void showUnavailable();

    protected abstract void configureKey();

    protected void purchaseItem(final String sku) {
        billingHelper.a(this, sku, PURCHASE_REQUEST, new com.a.a.a.a.l() {
            @Override
            public void a(com.a.a.a.a.p result, com.a.a.a.a.r purchase) {
                com.a.a.a.a.k productDetails = new com.a.a.a.a.k(sku);
                if (result.c()) {
                    onPurchaseCancelled(productDetails);
                } else {
                    onPurchaseSucceeded(productDetails, new com.a.a.a.a.m(purchase));
                }
            }
        });
    }

    protected void onPurchaseCancelled(com.a.a.a.a.k productDetails) {
        showMessage("Purchase cancelled");
    }

    protected void onPurchaseSucceeded(com.a.a.a.a.k productDetails, com.a.a.a.a.m purchaseState) {
        showMessage("Thank you for your purchase");
    }

    protected void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        billingHelper.a();
        super.onDestroy();
    }
}
