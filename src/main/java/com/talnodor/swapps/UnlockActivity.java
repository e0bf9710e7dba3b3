/*
 * Purchase screen that buys "unlock.key" once billing is ready and reports RESULT_OK only on
 * success; every other exit reports RESULT_CANCELED.
 */
package com.talnodor.swapps;

import android.os.Bundle;

import com.talnodor.swapps.inapp.PurchaseActivity;

public class UnlockActivity extends PurchaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up front, so backing out before any billing callback still returns a cancel result.
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onBillingUnavailable() {
        showMessage("Sorry donating is not available at this current time");
        // No purchase is tried; the screen closes after the message.
        finish();
    }

    @Override
    protected void onBillingReady() {
        purchaseItem("unlock.key");
    }

    @Override
    protected void onPurchaseSucceeded(com.a.a.a.a.p result, com.a.a.a.a.r purchase) {
        super.onPurchaseSucceeded(result, purchase);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onPurchaseFailed(com.a.a.a.a.p result) {
        super.onPurchaseFailed(result);
        setResult(RESULT_CANCELED);
        finish();
    }
}
