package com.qualevo.sdk;

import com.promo.sdk.core.Logger;
import com.promo.sdk.runtime.RuntimeManager;

/**
 * Used to proxy {@link UnlockCodeWebservice} responses to given {@link UnlockListener}.
 */
final class UnlockResponder implements UnlockResultListener {

    /**
     * The {@link RuntimeManager} to schedule UI tasks on.
     */
    private RuntimeManager runtimeManager;

    /**
     * The code unlocked by {this}.
     */
    String code;

    /**
     * The {@link UnlockListener} to call with result.
     */
    UnlockListener listener;

    /**
     * Instantiate a new UnlockResponder.
     *
     * @param runtimeManager the {@link RuntimeManager} to schedule calls on
     * @param code the unlocked code
     * @param listener the listener to call with result
     */
    protected UnlockResponder(RuntimeManager runtimeManager, String code, UnlockListener listener) {
        // All three are checked here, so tasks posted later can read code and listener without
        // null checks.
        if ( runtimeManager == null ) {
            throw new NullPointerException("runtimeManager==null");
        }

        if ( code == null ) {
            throw new NullPointerException("code==null");
        }

        if ( listener == null ) {
            throw new NullPointerException("listener==null");
        }

        this.runtimeManager = runtimeManager;
        this.code = code;
        this.listener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onUnlocked(UnlockResult result) {
        // call listener on UI thread
        if (!this.runtimeManager.post(new UnlockResultTask(this, result))) {
            // post() returning false means the task was not scheduled. The unlock result is then
            // only logged and the listener is never called.
            Logger.debug("Unlock WS response send fail");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onError(ErrorReason reason, ErrorDetail error) {
        // The return value of post() is ignored here, so an unscheduled error is dropped without a
        // log.
        this.runtimeManager.post(new UnlockErrorTask(this, reason, error));
    }

}
