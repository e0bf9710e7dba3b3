package com.qualevo.sdk;

/**
 * So {@link UnlockCodeWebservice} can send a result back to its caller.
 */
interface UnlockResultListener {

    /**
     * Called if unlock webservice response is fine and contains a valid result.
     *
     * @param result the UnlockResult
     */
    void onUnlocked(UnlockResult result);

    /**
     * Called if an error occured during unlock process.
     *
     * @param reason the failure reason
     * @param error an {@link ErrorDetail} describing the failure, may be null
     */
    void onError(ErrorReason reason, ErrorDetail error);

}
