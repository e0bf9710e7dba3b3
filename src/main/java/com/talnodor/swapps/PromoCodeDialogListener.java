/*
 * Dialog button handler that sends the typed promo code to b_2.a with the activity's
 * promoCodeListener and shows a short toast.
 */
package com.talnodor.swapps;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.qualevo.sdk.b_2;

class PromoCodeDialogListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;
    private final EditText input;
    
    PromoCodeDialogListener(SettingsActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Trimming drops leading and trailing spaces, so a pasted code is passed bare.
        b_2.a(input.getText().toString().trim(), activity.promoCodeListener);
        Toast.makeText(activity.getApplicationContext(), "Checking Code...", Toast.LENGTH_SHORT).show();
    }
}
