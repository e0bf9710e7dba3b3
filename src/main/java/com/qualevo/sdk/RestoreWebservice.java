/*
 * Runs one call to the restore webservice and reports the outcome to a RestoreListener. The URL
 * comes from ConfigStore. run builds the body from a single RestoreRequest, sends it with the
 * inherited call, parses the reply and takes the RESTORE response. It then copies the restored
 * contents and extras into a RestoreResult for onRestored. A transport failure, a missing response
 * or any exception is reported through onError as an ErrorReason. The getters at the end return
 * fixed path and key names under the ws.restore prefix.
 */
package com.qualevo.sdk;

import android.content.Context;

import com.promo.sdk.core.ConfigStore;
import com.promo.sdk.core.HttpMethod;
import com.promo.sdk.core.Logger;
import com.promo.sdk.core.PathProvider;
import com.promo.sdk.core.WebserviceException;
import com.promo.sdk.request.Request;
import com.promo.sdk.request.RequestType;
import com.promo.sdk.request.RestoreRequest;
import com.promo.sdk.request.response.RestoreResponse;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Task used to call the restore webservice.
 */
final class RestoreWebservice extends Webservice implements PathProvider {

    /**
     * The listener to call on task events.
     */
    private RestoreListener listener;

    /**
     * Build a new RestoreWebservice.
     *
     * @param context the context to call webservice with
     * @param listener the listener to call on webservice response.
     * @throws MalformedURLException if webservice url is invalid
     * @throws NullPointerException if given listener is null
     */
    protected RestoreWebservice(Context context, RestoreListener listener) throws MalformedURLException {
        // The URL is read from the ConfigStore key ws.restore.url and handed to the base
        // constructor before the listener check. So an invalid URL throws MalformedURLException
        // even when the listener is null.
        super(context, HttpMethod.POST, ConfigStore.getInstance(context).get("ws.restore.url"));
        if ( listener == null ) {
            throw new NullPointerException("Null listener");
        }
        this.listener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final List<Request> buildRequests() {
        // Only one request is sent, and run later looks up its response by RequestType.RESTORE.
        List<Request> requests = new ArrayList<Request>(1);
        requests.add(new RestoreRequest(this.context));
        return requests;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        try {
            Logger.debug("restore webservice started");

            JSONObject response;
            try {
                response = this.call();
            } catch (final WebserviceException e) {
                // Each transport error kind is turned into the matching ErrorReason, and any kind
                // without its own case becomes UNEXPECTED_ERROR. The return skips parsing, so no
                // result follows an error.
                Logger.error("Error on RestoreWebservice : " + e.getError().toString(), e.getCause());
                switch (e.getError()) {
                    case NETWORK_ERROR:
                        this.listener.onError(ErrorReason.NETWORK_ERROR);
                        return;

                    case INVALID_API_KEY:
                        this.listener.onError(ErrorReason.INVALID_API_KEY);
                        return;

                    case DEACTIVATED_API_KEY:
                        this.listener.onError(ErrorReason.DEACTIVATED_API_KEY);
                        return;

                    default:
                        this.listener.onError(ErrorReason.UNEXPECTED_ERROR);
                        return;
                }
            }
            // Any failure while parsing skips the rest of the try and is reported by the outer
            // catch as UNEXPECTED_ERROR.
            this.parseResponse(response);

            // The result's lists start empty and receive only what this response carries.
            RestoreResult result = new RestoreResult();

            // If the response is absent, the code below throws NullPointerException. If it has
            // another type, this cast throws ClassCastException. Both are reported as
            // UNEXPECTED_ERROR.
            RestoreResponse restoreResponse = (RestoreResponse) this.getResponse(RequestType.RESTORE);
            if ( restoreResponse == null ) {
                throw new NullPointerException("Missing restore response");
            }

            // transfer restored contents
            result.restoredContents.addAll(restoreResponse.getContents());

            // transfer restored extras
            result.restoredExtras.addAll(restoreResponse.getExtras());

            Logger.debug("restore webservice ended");

            this.listener.onRestored(result);
        }  catch (final Exception e) {
            // Catches every exception raised in the outer try, including any thrown by the
            // listener calls above, and reports it as UNEXPECTED_ERROR.
            Logger.error("Error while reading RestoreWebservice response", e);
            this.listener.onError(ErrorReason.UNEXPECTED_ERROR);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getPath() {
        // The restore path is fixed and, unlike the code webservice, adds no part that changes per
        // call.
        return "bastion/restorews";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getPropertyKey() {
        // This and the key getters below share the ws.restore prefix with the ws.restore.url key
        // read in the constructor.
        return "ws.restore.property";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getPatternKey() {
        return "ws.restore.pattern";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getGetCryptorTypeKey() {
        return "ws.restore.getcryptor.type";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getGetCryptorModeKey() {
        return "ws.restore.getcryptor.mode";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getPostCryptorTypeKey() {
        return "ws.restore.postcryptor.type";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getReadCryptorTypeKey() {
        return "ws.restore.readcryptor.type";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getConnectTimeoutKey() {
        return "ws.restore.connect.timeout";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getReadTimeoutKey() {
        return "ws.restore.read.timeout";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getRetryKey() {
        return "ws.restore.retry";
    }

}
