/*
 * Sends one promo code to the unlock-code webservice and turns the server's status into a call on
 * an UnlockResultListener. run sends a single CodeRequest, parses the reply and reads the CODE
 * response. ERROR and INVALID statuses become onError with the server's ErrorDetail. CONDITIONAL
 * starts a VerificationWebservice whose callback later reports through this object's listener. Any
 * other status must carry contents and ends in onUnlocked. Transport failures and unexpected
 * exceptions become onError with a null detail.
 */
package com.qualevo.sdk;

import android.content.Context;

import com.promo.sdk.core.ConfigStore;
import com.promo.sdk.core.HttpMethod;
import com.promo.sdk.core.Logger;
import com.promo.sdk.core.PathProvider;
import com.promo.sdk.core.TaskManager;
import com.promo.sdk.core.UnlockStatus;
import com.promo.sdk.core.WebserviceException;
import com.promo.sdk.request.CodeRequest;
import com.promo.sdk.request.Request;
import com.promo.sdk.request.RequestType;
import com.promo.sdk.request.response.CodeResponse;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Task used to call the unlock code webservice.
 */
final class UnlockCodeWebservice extends Webservice implements PathProvider {

    /**
     * The promo code to call webservice with.
     */
    private String promoCode;

    /**
     * The listener to call on response.
     */
    UnlockResultListener listener;

    /**
     * Build a new code unlock webservice call.
     *
     * @param context the context to call webservice with
     * @param code the promo code to call webservice with
     * @param listener the UnlockResultListener to call with response
     * @throws MalformedURLException if webservice URL is invalid
     */
    protected UnlockCodeWebservice(Context context, String code, UnlockResultListener listener) throws MalformedURLException {
        // The URL comes from the ConfigStore key ws.code.url, and the code is also passed to the
        // base constructor. The listener is checked only after super returns.
        super(context, HttpMethod.POST, ConfigStore.getInstance(context).get("ws.code.url"), code);
        if ( listener == null ) {
            throw new NullPointerException("Null listener");
        }

        // The code is not checked for null here. It is used in the request, the path and the log
        // lines.
        this.promoCode = code;
        this.listener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final List<Request> buildRequests() {
        List<Request> requests = new ArrayList<Request>(1);
        // Only one request is sent, and its response is looked up by RequestType.CODE.
        requests.add(new CodeRequest(this.context, this.promoCode, false));
        return requests;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        try {
            Logger.debug("unlock code webservice started for code : " + this.promoCode);

            JSONObject response;
            try {
                response = this.call();
            } catch (final WebserviceException e) {
                // The same mapping as the restore webservice applies. The detail is null because
                // no CodeResponse exists yet, and the return skips parsing.
                Logger.error("Error on UnlockCodeWebservice : " + e.getError().toString(), e.getCause());
                switch (e.getError()) {
                    case NETWORK_ERROR:
                        this.listener.onError(ErrorReason.NETWORK_ERROR, null);
                        return;

                    case INVALID_API_KEY:
                        this.listener.onError(ErrorReason.INVALID_API_KEY, null);
                        return;

                    case DEACTIVATED_API_KEY:
                        this.listener.onError(ErrorReason.DEACTIVATED_API_KEY, null);
                        return;

                    default:
                        this.listener.onError(ErrorReason.UNEXPECTED_ERROR, null);
                        return;
                }
            }
            this.parseResponse(response);

            // A missing response throws NullPointerException below, and a response of another type
            // fails this cast. The outer catch reports either as UNEXPECTED_ERROR with a null
            // detail.
            CodeResponse codeResponse = (CodeResponse) this.getResponse(RequestType.CODE);
            if ( codeResponse == null ) {
                throw new NullPointerException("Missing code response");
            }

            // ERROR and INVALID pass the server's ErrorDetail to the listener, mapped to
            // UNEXPECTED_ERROR and INVALID_CODE.
            if ( codeResponse.getStatus() == UnlockStatus.ERROR ) {
                // code unlock has failed
                this.listener.onError(ErrorReason.UNEXPECTED_ERROR, codeResponse.getError());
            } else if ( codeResponse.getStatus() == UnlockStatus.INVALID ) {
                // code doesn't exist
                this.listener.onError(ErrorReason.INVALID_CODE, codeResponse.getError());
            } else if ( codeResponse.getStatus() == UnlockStatus.CONDITIONAL ) {
                // conditional code, start verification webservice
                if ( !codeResponse.hasConditions() ) {
                    // A CONDITIONAL status without conditions leaves nothing to verify, so it is
                    // reported as UNEXPECTED_ERROR with whatever detail the server sent.
                    Logger.error("Unlockcode webservice didn't provide conditions for code : " + this.promoCode + " with status " + codeResponse.getStatus().toString());
                    this.listener.onError(ErrorReason.UNEXPECTED_ERROR, codeResponse.getError());
                } else {
                    // run returns without calling the listener on this path.
                    // UnlockWebserviceCallback later calls this object's package-private listener,
                    // with onUnlocked at status SUCCESS or with onError forwarded from
                    // verification.
                    TaskManager.getInstance(this.context).execute(new VerificationWebservice(this.context, this.promoCode, false, new UnlockWebserviceCallback(this), codeResponse.getConditions()));
                }
            } else {
                // code has been unlocked
                if ( !codeResponse.hasContents() ) {
                    // Every status other than ERROR, INVALID or CONDITIONAL arrives here. An empty
                    // content set throws, and the catch below reports it as UNEXPECTED_ERROR with
                    // a null detail.
                    throw new IllegalStateException("A promo code must unlock at least 1 content");
                }

                Logger.debug("unlock code webservice ended");

                // UnlockResult throws NullPointerException if the contents or the status is null,
                // and that is also caught below.
                UnlockResult result = new UnlockResult(codeResponse.getContents(), codeResponse.getStatus());
                this.listener.onUnlocked(result);
            }
        } catch (final Exception e) {
            // Any exception from parsing, the status checks, starting verification or the listener
            // calls ends here.
            Logger.error("Error while reading UnlockCodeWebservice response", e);
            this.listener.onError(ErrorReason.UNEXPECTED_ERROR, null);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getPath() {
        // The raw code is appended as the last segment, so the code ABC gives
        // bastion/unlockcodews/ABC.
        return "bastion/unlockcodews/" + this.promoCode;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getPropertyKey() {
        // This and the key getters below use the ws.code prefix, matching the ws.code.url key read
        // in the constructor.
        return "ws.code.property";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getPatternKey() {
        return "ws.code.pattern";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getGetCryptorTypeKey() {
        return "ws.code.getcryptor.type";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getGetCryptorModeKey() {
        return "ws.code.getcryptor.mode";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getPostCryptorTypeKey() {
        return "ws.code.postcryptor.type";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getReadCryptorTypeKey() {
        return "ws.code.readcryptor.type";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getConnectTimeoutKey() {
        return "ws.code.connect.timeout";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getReadTimeoutKey() {
        return "ws.code.read.timeout";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getRetryKey() {
        return "ws.code.retry";
    }

}
