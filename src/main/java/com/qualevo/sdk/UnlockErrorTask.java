package com.qualevo.sdk;

/**
 * Task calling {@link UnlockListener#onError(String, ErrorReason, ErrorDetail)} with given errors.
 */
final class UnlockErrorTask implements Runnable {

    /**
     * The {@link UnlockResponder} who created {this}.
     */
    private UnlockResponder owner;

    /**
     * The reason of error to forward to {@link UnlockListener}.
     */
    private ErrorReason error;

    /**
     * The error detail to forward.
     */
    private ErrorDetail detail;

    /**
     * Instantiate a new UnlockErrorTask.
     *
     * @param owner the {@link UnlockResponder} who created {this}
     * @param error the reason of unlock failure
     * @param detail the error detail, may be null
     */
    UnlockErrorTask(UnlockResponder owner, ErrorReason error, ErrorDetail detail) {
        // A null detail is kept as is and forwarded to the listener unchanged.
        this.owner = owner;
        this.error = error;
        this.detail = detail;
    }

    /**
     * owner.code is read when the task runs, so the listener receives the code given to
     * UnlockResponder.
     */
    @Override
    public final void run() {
        // call listener with returned error
        owner.listener.onError(owner.code, error, detail);
    }

}
