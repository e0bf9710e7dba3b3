package com.qualevo.sdk;

/**
 * Used to fetch Google Advertising ID asynchronously.
 */
interface AdvertisingIdCallback {

    /**
     * Called with the advertising ID given by Google Play Services.
     *
     * @param advertisingId the advertising ID
     * @param limitedOnTracking if tracking is limited for current app
     */
    void onSuccess(String advertisingId, boolean limitedOnTracking);

    /**
     * Called if the advertising ID could not be retrieved.
     */
    void onError(Exception e);

}
