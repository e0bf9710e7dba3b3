/*
 * Runs the settings screen. It keeps a static handle to itself while alive, wires the promotion
 * code entry, and on first launch only runs a one-time step marked by initialized_key. A purchase
 * made through the unlock or donation entry comes back as an activity result, and RESULT_OK sets
 * is_donated_version. PromoCodeStatusListener shows createUnlockedDialog when a code is accepted.
 */
package com.talnodor.swapps;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.EditText;

import com.qualevo.sdk.b_2;

/**
 * The launcher: opens the general and active spot settings, takes a promotion code and runs the
 * purchases. On start it restores earlier codes and, until it has once, checks the purchases made.
 */
public class SettingsActivity extends PreferenceActivity {
    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this activity, so a
     * newer instance created first is not wiped.
     */
    static SettingsActivity instance;

    final com.b.a.v promoCodeListener = new PromoCodeStatusListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        addPreferencesFromResource(R.xml.pref_settings);
        findPreference("promotion_code").setOnPreferenceClickListener(new PromoCodeClickListener(this));
        b_2.b(new PromotionRestoreListener(this));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // initialized_key is stored right after the step starts, so the block runs once until the
        // app's data is cleared, even if the step never completes.
        if (!prefs.getBoolean("initialized_key", false)) {
            com.a.a.a.a.d helper = new com.a.a.a.a.d(this);
            helper.a(new InventoryCheckListener(this, helper));
            prefs.edit().putBoolean("initialized_key", true).commit();
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen screen, Preference preference) {
        // The unlock and donation screens report a purchase through their result.
        if ("unlock_premium".equals(preference.getKey()) || "donate".equals(preference.getKey())) {
            // onActivityResult reacts to RESULT_OK whatever the request code.
            startActivityForResult(preference.getIntent(), 1);
            return true;
        }
        return super.onPreferenceTreeClick(screen, preference);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            unlockPremium();
        }
    }

    /**
     * The donated version: the premium entries open and the promotion stays hidden.
     */
    void unlockPremium() {
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean("is_donated_version", true).commit();
    }

    void removeAds() {
        unlockPremium();
    }

    AlertDialog createUnlockedDialog() {
        return new AlertDialog.Builder(this)
                .setTitle(R.string.unlocked_title)
                .setMessage(R.string.unlocked_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    AlertDialog createPromoCodeDialog() {
        // The EditText goes to the OK listener so that it can read the typed code when the button
        // is pressed.
        EditText input = new EditText(this);
        return new AlertDialog.Builder(this)
                .setTitle(R.string.pref_title_promotion_code)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new PromoCodeDialogListener(this, input))
                .setNegativeButton(android.R.string.cancel, new DialogCancelListener(this))
                .create();
    }
}
