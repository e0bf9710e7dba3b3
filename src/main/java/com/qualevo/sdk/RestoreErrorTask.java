package com.qualevo.sdk;

/**
 * Task calling {@link RestoreCallback#onError(ErrorReason)} with given error.
 */
final class RestoreErrorTask implements Runnable {

    /**
     * The {@link RestoreResponder} who created {this}.
     */
    private RestoreResponder owner;

    /**
     * The triggered error.
     */
    private ErrorReason error;

    /**
     * Instantiate a new RestoreErrorTask.
     *
     * @param owner the {@link RestoreResponder} who created {this}
     * @param error the triggered error
     */
    RestoreErrorTask(RestoreResponder owner, ErrorReason error) {
        // The error is passed on unchanged when the task runs.
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        // call listener with the error
        this.owner.listener.onError(this.error);
    }

}
