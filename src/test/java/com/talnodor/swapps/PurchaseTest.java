/*
 * Drives the settings purchase entries from end to end in Robolectric. It covers the promotion
 * code dialog and its listener, the unlock and donation screens, remove_ads through
 * MainPurchaseActivity, and premium found at startup. Whether an item counts as bought is set by
 * adding its key to d.owned before the screen runs. ownNothing empties that set after each test,
 * so ownership does not carry over into the next test.
 */
package com.talnodor.swapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.a.a.a.a.d;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @After
    public void ownNothing() {
        d.owned.clear();
    }

    /**
     * Taps a purchase entry in the settings and runs the screen it starts until it closes.
     */
    private static Activity purchase(SettingsActivity settings, String key, Class<? extends Activity> type) {
        TestApps.clickPreference(settings, key);
        // The clicked entry must start exactly the expected screen class.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from the intent settings sent, then idled so it can finish by
        // itself.
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        TestApps.idle();
        assertTrue(screen.isFinishing());
        // The screen's result code is handed back to settings as onActivityResult would get it,
        // with no data intent.
        shadowOf(settings).receiveResult(intent, shadowOf(screen).getResultCode(), null);
        return screen;
    }

    @Test
    public void aPromotionCodeIsSentTrimmedAndTheRefusalIsShown() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TestApps.clickPreference(settings, "promotion_code");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();

        ((EditText) shadowOf(dialog).getView()).setText(" CODE1 ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApps.idle();

        // The checking toast appears first; the refusal then becomes the latest toast.
        assertTrue(ShadowToast.showedToast("Checking Code..."));
        assertEquals("The promotion code CODE1 is invalid", ShadowToast.getTextOfLatestToast());
        assertFalse(TestApps.prefs().getBoolean("promotion_unlocked", false));
    }

    @Test
    public void anAcceptedPromotionCodeUnlocksPremium() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        // Calls the listener directly with CODE1 and true, without the dialog or the network step.
        settings.promoCodeListener.a(new com.b.a.z("CODE1", true));

        assertTrue(TestApps.prefs().getBoolean("promotion_unlocked", false));
        assertEquals(settings.getString(R.string.unlocked_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Once premium is unlocked, the promotion code entry is disabled.
        assertFalse(settings.findPreference("promotion_code").isEnabled());
    }

    @Test
    public void theUnlockAndDonationScreensEndCancelledUnpaid() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        // With nothing owned, both screens end with RESULT_CANCELED and premium stays off.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(purchase(settings, "unlock_premium", UnlockActivity.class)).getResultCode());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(purchase(settings, "donate", DonationActivity.class)).getResultCode());
        assertFalse(TestApps.prefs().getBoolean("is_donated_version", false));
    }

    @Test
    public void aPaidUnlockTurnsPremiumOn() {
        d.owned.add("unlock.key");
        TestApps.prefs().edit().putBoolean("initialized_key", true).commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        // With unlock.key owned, the unlock screen ends with RESULT_OK and premium is stored.
        assertEquals(Activity.RESULT_OK, shadowOf(purchase(settings, "unlock_premium", UnlockActivity.class)).getResultCode());
        assertTrue(TestApps.prefs().getBoolean("is_donated_version", false));
    }

    @Test
    public void removingAdsReportsTheDonationsOutcome() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The loop runs on one settings screen, unpaid first and then paid; donation.key is added
        // only for the second pass.
        for (boolean paid : new boolean[]{false, true}) {
            if (paid) {
                d.owned.add("donation.key");
            }
            TestApps.clickPreference(settings, "remove_ads");
            MainPurchaseActivity main = Robolectric.buildActivity(MainPurchaseActivity.class,
                    shadowOf(settings).getNextStartedActivity()).setup().get();
            // MainPurchaseActivity starts DonationActivity for a result; that result is fed back
            // so MainPurchaseActivity finishes and shows a toast.
            Intent donation = shadowOf(main).getNextStartedActivityForResult().intent;
            Activity donating = Robolectric.buildActivity(DonationActivity.class, donation).setup().get();
            TestApps.idle();
            shadowOf(main).receiveResult(donation, shadowOf(donating).getResultCode(), null);

            assertTrue(main.isFinishing());
            assertEquals(paid, TestApps.prefs().getBoolean("is_donated_version", false));
            // Each pass must leave is_donated_version equal to paid and show the exact toast for
            // its outcome.
            assertEquals(paid ? "Donaion recieved. Thanks! ads will be removed now." : "Donation failed",
                    ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void anOwnedUnlockFoundOnStartOpensTheHiddenAppsEntry() {
        GeneralSettingsActivity before = Robolectric.buildActivity(GeneralSettingsActivity.class).setup().get();
        assertFalse(before.findPreference("hidden_apps_pref").isEnabled());
        // Ownership is added only after the first general screen has shown the entry disabled.
        // Starting settings and idling must then happen before a new general screen shows it
        // enabled.
        d.owned.add("unlock.key");

        Robolectric.buildActivity(SettingsActivity.class).setup();
        TestApps.idle();

        GeneralSettingsActivity after = Robolectric.buildActivity(GeneralSettingsActivity.class).setup().get();
        assertTrue(after.findPreference("hidden_apps_pref").isEnabled());
    }
}
