/*
 * Buys the donation item and closes itself, reporting RESULT_OK to the caller only on a successful
 * purchase. onCreate presets RESULT_CANCELED, so cancellation, unavailability or leaving early all
 * report cancelled.
 */
package com.talnodor.swapps;

import android.os.Bundle;

import com.talnodor.swapps.inapp.InAppActivity;

public class DonationActivity extends InAppActivity {
    @Override
    protected void showUnavailable() {
        showMessage("Sorry donating is not available at this current time");
        // No result is set here, so the RESULT_CANCELED preset in onCreate is what the caller
        // receives.
        finish();
    }

    @Override
    protected void configureKey() {
        purchaseItem("donation.key");
    }

    @Override
    protected void onPurchaseCancelled(com.a.a.a.a.k productDetails) {
        super.onPurchaseCancelled(productDetails);
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onPurchaseSucceeded(com.a.a.a.a.k productDetails, com.a.a.a.a.m purchaseState) {
        super.onPurchaseSucceeded(productDetails, purchaseState);
        // The result must be set before finish() so the caller receives it.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Treated as cancelled unless a purchase completes
        setResult(RESULT_CANCELED);
    }
}
