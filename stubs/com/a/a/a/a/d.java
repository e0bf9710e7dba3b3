/*
 * Stand-in for the in-app billing helper library (no store can be reached here); see README.
 */
package com.a.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * The billing helper. It answers unpaid: nothing is owned and a purchase ends unpaid, unless a
 * test has put the item into {@link #owned}. Answers come later on the main thread, as the
 * store's would.
 */
public class d {
    /**
     * The items the store says are owned; empty unless a test adds one.
     */
    public static final Set<String> owned = new HashSet<String>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public d(Context context) {
    }

    /**
     * Sets billing up.
     */
    public void a(final n listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(new p(false, "Setup successful"));
            }
        });
    }

    /**
     * Asks which items are owned.
     */
    public void a(final o listener) {
        final q inventory = new q(new HashSet<String>(owned));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(new p(false, "Inventory refreshed"), inventory);
            }
        });
    }

    /**
     * Runs the purchase flow of sku.
     */
    public void a(Activity activity, final String sku, int requestCode, final l listener) {
        final boolean paid = owned.contains(sku);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(new p(!paid, paid ? "Purchased" : "Not paid"), paid ? new r(sku) : null);
            }
        });
    }

    /**
     * Disposes of the helper: answers not yet given are dropped.
     */
    public void a() {
        handler.removeCallbacksAndMessages(null);
    }
}
