package com.qualevo.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple storage class.
 */
final class RestoreResult {

    /**
     * List of restored content.
     */
    protected List<Content> restoredContents = new ArrayList<Content>();

    /**
     * List of restored extra.
     */
    protected List<Extra> restoredExtras = new ArrayList<Extra>();

}
