/*
 * Callback that acts only when the promo-code list it receives is non-empty: it tells the user,
 * opens the unlocked dialog and disables the "promotion_code" preference. The single-argument
 * callback does nothing.
 */
package com.talnodor.swapps;

import android.preference.Preference;
import android.widget.Toast;

import java.util.List;

class PromotionRestoreListener implements com.b.a.v {
    final SettingsActivity activity;
    
    PromotionRestoreListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.z promoCodeStatus) {

    }

    @Override
    public void a(List<com.b.a.aa> getPromoCodeResponse, List<com.b.a.ad> getRewardResponse) {
        if (getPromoCodeResponse.size() != 0) {
            Toast.makeText(activity.getApplicationContext(), "Restored promotion code!", Toast.LENGTH_SHORT).show();
            activity.createUnlockedDialog().show();
            try {
                // findPreference returns null for a missing key, so setEnabled then throws and the
                // catch absorbs it. The reward list is never read.
                Preference promotionCodeRefresh = activity.findPreference("promotion_code");
                promotionCodeRefresh.setEnabled(false);
            } catch (Exception e) {
                //Preference doesn't exist
            }
        }
    }
}
