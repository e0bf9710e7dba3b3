package com.qualevo.sdk;

import com.promo.sdk.core.Logger;

/**
 * Used to listen for AdvertisingIdCallback events.
 */
final class AdvertisingIdListener implements AdvertisingIdCallback {

    /**
     * The AdvertisingIdState to fill.
     */
    private AdvertisingIdState state;

    /**
     * Build a new AdvertisingIdListener.
     *
     * @param state the state to fill with data
     */
    AdvertisingIdListener(AdvertisingIdState state) {
        this.state = state;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onSuccess(String advertisingId, boolean limitedTracking) {
        // ready is set only after both values are written.
        this.state.advertisingId = advertisingId;
        this.state.limitAdTracking = limitedTracking;
        this.state.ready = true;
        Logger.debug("Advertising ID retrieved");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onError(Exception error) {
        Logger.error("Error while retreiving Advertising ID", error);
        // ready is still set on failure so the getters stop throwing. The ID stays null unless an
        // earlier fetch succeeded.
        this.state.ready = true;
    }

}
