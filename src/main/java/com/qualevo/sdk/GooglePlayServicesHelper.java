package com.qualevo.sdk;

import android.content.Context;

import com.promo.sdk.core.Logger;
import com.promo.sdk.core.TaskManager;

/**
 * The Play Services classes are reached only by reflection, so this works when the library is
 * absent from the app.
 */
final class GooglePlayServicesHelper {

    // whether the version code has already been looked up
    private static boolean checked = false;

    // version code found by the previous lookup
    private static Integer cachedVersion;

    /**
     * Returns the Google Play Services Util version code or null if library
     * is unavailable.
     *
     * WARNING : isn't synchronized.
     */
    protected static Integer getVersionCode(Context context) {
        // result has already been cached
        if ( checked ) {
            // A null result is cached too, so a missing or unavailable library is never looked up
            // again.
            return cachedVersion;
        }

        try {
            // A missing library surfaces as ClassNotFoundException and is handled below without
            // logging.
            Class<?> googlePlayServicesUtil = Class.forName("com.google.android.gms.common.GooglePlayServicesUtil");

            // the lib is not available if status != 0
            Integer status = (Integer) googlePlayServicesUtil.getMethod("isGooglePlayServicesAvailable", Context.class).invoke(null, context);
            // A status of 0 means available. This early return still passes through the finally,
            // so unavailability is cached for the process.
            if (status != 0) {
                return null;
            }

            // cache version
            cachedVersion = googlePlayServicesUtil.getField("GOOGLE_PLAY_SERVICES_VERSION_CODE").getInt(null);
            return cachedVersion;
        } catch (final ClassNotFoundException e) {
            // return null now
        } catch (final Exception e) {
            Logger.error("Error while retreiving Google Play Services lib version", e);
        } finally {
            // Runs on every path, so a failed lookup is never retried.
            checked = true;
        }
        return null;
    }

    /**
     * Returns true if current lib version is compatible.
     */
    protected static boolean isVersionSupported(Context context) {
        Integer current = getVersionCode(context);
        // A null version, i.e. an unavailable library, counts as unsupported.
        return current != null && current >= 4030500;
    }

    /**
     * Fetch the AdvertisingId asynchronously.
     */
    protected static void fetchAdvertisingId(Context context, AdvertisingIdCallback listener) {
        // Only the listener is checked; a null context fails at getApplicationContext() below.
        if ( listener == null ) {
            throw new NullPointerException("Null listener");
        }

        // use application context
        context = context.getApplicationContext();

        TaskManager manager = TaskManager.getInstance(context);
        // The callback is invoked from this background task, not from the caller's thread.
        manager.execute(new AdvertisingIdTask(context, listener));
    }

}
