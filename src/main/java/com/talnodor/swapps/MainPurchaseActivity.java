/*
 * Starts a donation purchase as soon as it is created and reports the outcome. On success it
 * removes ads through a live SettingsActivity, or sets "initialized_key" to false when none
 * exists, and then closes in either case.
 */
package com.talnodor.swapps;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.talnodor.swapps.addones.Analytics;
import com.talnodor.swapps.inapp.BlundellActivity;

public class MainPurchaseActivity extends BlundellActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getPurchaseHelper().startPurchase();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        super.onActivityResult(requestCode, resultCode, returnIntent);
        // Only results with request code 2013 are handled here. Any result other than RESULT_OK,
        // including a cancel, counts as a failed donation.
        if (2013 == requestCode) {
            if (resultCode == RESULT_OK) {
                onDonationPurchased();
            } else {
                onDonationFailed();
            }
        }
    }

    private void onDonationPurchased() {
        Analytics.trackEvent("Donation purchased");
        super.showMessage("Donaion recieved. Thanks! ads will be removed now.");
        SettingsActivity act = SettingsActivity.instance;
        // SettingsActivity.instance may be null when no settings screen is alive, so the flag is
        // written to preferences instead.
        if (act != null) {
            act.removeAds();
        } else {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("initialized_key", false).commit();
        }
        this.finish();
    }

    private void onDonationFailed() {
        Analytics.trackEvent("Donation purchase failed");
        super.showMessage("Donation failed");
        this.finish();
    }

}
