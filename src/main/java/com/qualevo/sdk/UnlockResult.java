package com.qualevo.sdk;

import com.promo.sdk.core.UnlockStatus;

/**
 * Holds the contents unlocked by a promo code.
 */
final class UnlockResult {

    /**
     * The contents actually unlocked in current result.
     */
    public Contents contents;

    /**
     * Instantiate a new UnlockResult.
     *
     * @param contents the unlocked contents
     * @param status the unlock status
     */
    public UnlockResult(Contents contents, UnlockStatus status) {
        // Both arguments are required even though the status is not stored. A null argument throws
        // before any field is set.
        if ( contents == null ) {
            throw new NullPointerException("contents==null");
        }

        if ( status == null ) {
            throw new NullPointerException("status==null");
        }

        // Only the contents are kept.
        this.contents = contents;
    }

}
