/*
 * Stand-in for the promotion-code service client (no server can be reached here); see README.
 */
package com.qualevo.sdk;

import android.os.Handler;
import android.os.Looper;

import com.b.a.aa;
import com.b.a.ad;
import com.b.a.v;
import com.b.a.z;

import java.util.ArrayList;

/**
 * The service's entry points. Like a licence server that can't be reached, it refuses every code
 * and restores nothing; the answer comes later on the main thread.
 */
public class b_2 {

    /**
     * Checks a code.
     */
    public static void a(final String code, final v listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(new z(code, false));
            }
        });
    }

    /**
     * Restores the codes and rewards this device had.
     */
    public static void b(final v listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(new ArrayList<aa>(), new ArrayList<ad>());
            }
        });
    }
}
