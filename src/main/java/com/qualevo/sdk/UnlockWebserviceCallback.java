package com.qualevo.sdk;

import com.promo.sdk.core.UnlockStatus;

/**
 * {@link VerificationListener} used to listen unlockWS response.
 */
final class UnlockWebserviceCallback implements VerificationListener {

    /**
     * The webservice at origin.
     */
    private UnlockCodeWebservice webservice;

    /**
     * Instantiate a new UnlockWebserviceCallback.
     *
     * @param webservice the webservice at source
     */
    UnlockWebserviceCallback(UnlockCodeWebservice webservice) {
        // The webservice is kept only to reach its package-visible listener field.
        this.webservice = webservice;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onSuccess(VerificationResult response) {
        // call listener with unlocked content
        UnlockResult result = new UnlockResult(response.contents, UnlockStatus.SUCCESS);
        // Verified contents are always reported as SUCCESS, whatever status the code lookup
        // returned.
        this.webservice.listener.onUnlocked(result);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onError(String code, ErrorReason reason, ErrorDetail error) {
        // The code argument is dropped; only the reason and the detail reach the listener.
        this.webservice.listener.onError(reason, error);
    }

}
