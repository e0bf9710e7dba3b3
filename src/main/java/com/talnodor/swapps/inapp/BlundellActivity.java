package com.talnodor.swapps.inapp;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.talnodor.swapps.DonationActivity;

/**
 * Runs the donation screen for its result, which comes back to onActivityResult under request
 * code 2013 (RESULT_OK once paid).
 */
public abstract class BlundellActivity extends Activity {
    private final PurchaseHelper purchaseHelper = new PurchaseHelper();

    public class PurchaseHelper {
        public void startPurchase() {
            startActivityForResult(new Intent(BlundellActivity.this, DonationActivity.class), 2013);
        }
    }

    protected PurchaseHelper getPurchaseHelper() {
        return purchaseHelper;
    }

    protected void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
