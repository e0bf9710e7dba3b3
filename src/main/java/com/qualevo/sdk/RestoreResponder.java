package com.qualevo.sdk;

import com.promo.sdk.core.Logger;
import com.promo.sdk.runtime.RuntimeManager;

/**
 * Used to proxy {@link RestoreWebservice} responses to given {@link RestoreCallback}.
 */
final class RestoreResponder implements RestoreListener {

    /**
     * The {@link RuntimeManager} to schedule UI tasks on.
     */
    private RuntimeManager runtimeManager;

    /**
     * The {@link RestoreCallback} to call with result.
     */
    RestoreCallback listener;

    /**
     * Instantiate a new RestoreResponder.
     *
     * @param runtimeManager the {@link RuntimeManager} to schedule calls on
     * @param listener the listener to call with result
     */
    protected RestoreResponder(RuntimeManager runtimeManager, RestoreCallback listener) {
        // Both are checked here, so posted tasks can use the listener without null checks.
        if ( runtimeManager == null ) {
            throw new NullPointerException("runtimeManager==null");
        }

        if ( listener == null ) {
            throw new NullPointerException("listener==null");
        }

        this.runtimeManager = runtimeManager;
        this.listener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onRestored(RestoreResult result) {
        // call listener on UI thread
        if (!this.runtimeManager.post(new RestoreResultTask(this, result))) {
            // If the task cannot be scheduled, the restored items are only logged and the listener
            // is never told.
            Logger.warn(false, "Unable to call restore listener due to Promokit stop, restore has fail");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onError(ErrorReason reason) {
        // The return value of post() is ignored, so an unscheduled error is dropped without a log.
        this.runtimeManager.post(new RestoreErrorTask(this, reason));
    }

}
