package com.qualevo.sdk;

/**
 * So {@link RestoreWebservice} can forward webservice result to its caller.
 */
interface RestoreListener {

    /**
     * Called on restored content.
     *
     * @param result the result
     */
    void onRestored(RestoreResult result);

    /**
     * Called if webservice completed on error.
     *
     * @param reason the failure reason
     */
    void onError(ErrorReason reason);

}
