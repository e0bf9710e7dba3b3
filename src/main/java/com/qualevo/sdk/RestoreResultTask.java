package com.qualevo.sdk;

/**
 * Task calling {@link RestoreCallback#onRestored} with result given by webservice.
 */
final class RestoreResultTask implements Runnable {

    /**
     * The {@link RestoreResponder} owning {this}.
     */
    private RestoreResponder owner;

    /**
     * The {@link RestoreResult} to use when {this} will call
     * on the correct thread.
     */
    private RestoreResult result;

    /**
     * Task to call {@link RestoreCallback#onRestored} on correct thread.
     *
     * @param owner the owner of {this}
     * @param result the result
     */
    RestoreResultTask(RestoreResponder owner, RestoreResult result) {
        // The listener later receives the result's own lists, not copies, as filled by
        // RestoreWebservice.
        this.owner = owner;
        this.result = result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        // call listener with restored contents
        this.owner.listener.onRestored(this.result.restoredContents, this.result.restoredExtras);
    }
}
