package com.qualevo.sdk;

import android.content.Context;

import com.promo.sdk.core.Logger;

/**
 * Used to fetch Google Advertising ID.
 */
final class AdvertisingIdState {

    /**
     * Store the Google advertising ID.
     */
    String advertisingId;

    /**
     * Store the Google limit ad tracking status.
     */
    boolean limitAdTracking;

    /**
     * Indicate if advertisingId is ready. Volatile and written after the two fields above, so a
     * reader that sees it set also sees them.
     */
    volatile boolean ready = false;

    /**
     * The app ID from given context.
     */
    private String appId;

    /**
     * Build a new AdvertisingIdState.
     *
     * @throws NullPointerException if given context is null
     */
    protected AdvertisingIdState(Context context) {
        // Checked up front because getApplicationContext() below would otherwise fail with a less
        // specific error.
        if ( context == null ) {
            throw new NullPointerException("Null context");
        }

        // use application context
        context = context.getApplicationContext();

        // extract app ID
        this.appId = AppInfo.getAppId(context);

        // check if Google Play services has been included
        if ( GooglePlayServicesHelper.getVersionCode(context) == null ) {
            Logger.warn(false, "GooglePlayServices seems to be unavailable. Please include the lib into your app, more info at : http://promokit.example/");
            // Ready at once with no ID. getAdvertisingId() then returns null and
            // isLimitAdTracking() returns false.
            this.ready = true;
        }
        // check minimum version
        else if ( !GooglePlayServicesHelper.isVersionSupported(context) ) {
            // Same outcome as a missing library. The version lookup here reuses the value cached
            // by the previous check.
            Logger.warn(false, "GooglePlayServices seems to be outdated. Please update, more info at : http://promokit.example/");
            this.ready = true;
        }
        // get ad ID
        else {
            // The fetch is asynchronous, so ready stays false until AdvertisingIdListener gets a
            // success or an error.
            GooglePlayServicesHelper.fetchAdvertisingId(context, new AdvertisingIdListener(this));
        }
    }

    /**
     * Returns the Application ID.
     */
    public final String getAppId() {
        return this.appId;
    }

    /**
     * Check if AdvertisingIdState ready.
     */
    public final boolean isReady() {
        return this.ready;
    }

    /**
     * Returns the Advertising ID fetched from the instance.
     *
     * WARNING : given ID is not necessary valid, always check the
     * status of {this} before with {@link #isReady()}.
     */
    public final String getAdvertisingId() {
        // Throws until a fetch has finished. Ready does not mean the ID is non-null.
        if ( !this.ready ) {
            throw new IllegalStateException("AdvertinsingID is not ready yet");
        }
        return this.advertisingId;
    }

    /**
     * Returns the Advertising track authorization for current app
     * on last ID fetch.
     *
     * WARNING : given value is not necessary valid, always check the
     * status of {this} before with {@link #isReady()}.
     */
    public final boolean isLimitAdTracking() {
        if ( !this.ready ) {
            throw new IllegalStateException("AdvertinsingID is not ready yet");
        }
        return this.limitAdTracking;
    }

}
