package com.qualevo.sdk;

import com.promo.sdk.runtime.ContentsRunnable;

/**
 * Task calling {@link UnlockListener#onUnlocked(String, Contents)} with given {@link UnlockResult}.
 */
final class UnlockResultTask implements ContentsRunnable {

    /**
     * The {@link UnlockResponder} that created {this}.
     */
    private UnlockResponder owner;

    /**
     * The {@link UnlockResult} to call via {this} on correct thread.
     */
    private UnlockResult result;

    /**
     * Instantiate a new UnlockResultTask.
     *
     * @param owner the {@link UnlockResponder} actually handling webservice response
     * @param result the {@link UnlockResult} to call
     */
    UnlockResultTask(UnlockResponder owner, UnlockResult result) {
        // No null checks here. UnlockResponder passes the result it receives, which
        // UnlockCodeWebservice and UnlockWebserviceCallback always build fresh.
        this.owner = owner;
        this.result = result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        // call listener with unlocked code
        this.owner.listener.onUnlocked(this.owner.code, this.result.contents);
    }

    /**
     * Returns the unlocked contents.
     */
    @Override
    public final Contents getContents() {
        // Returns the same object that run() hands to the listener.
        return result.contents;
    }
}
