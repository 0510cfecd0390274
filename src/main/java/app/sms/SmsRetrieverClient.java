/*
 * Defines the SMS Retriever client on top of GoogleApi. A static Api descriptor ties a client key
 * to the builder that creates the connection client, each instance binds that descriptor to an
 * activity, and subclasses implement startRetriever.
 */
package app.sms;

import app.smsclient.SmsRetrieverGmsClient;
import app.task.AsyncResult;

import android.app.Activity;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

public abstract class SmsRetrieverClient extends GoogleApi<Api.ApiOptions.NoOptions> {

    private static final Api.ClientKey<SmsRetrieverGmsClient> clientKey = new Api.ClientKey<>();
    private static final Api.AbstractClientBuilder<SmsRetrieverGmsClient, Api.ApiOptions.NoOptions> clientBuilder
            = new SmsRetrieverClientBuilder();
    /**
     * Static fields initialize in textual order, so the key and builder must stay above this line
     * or the Api would receive nulls.
     */
    private static final Api<Api.ApiOptions.NoOptions> api = new Api<>("SmsRetriever.API",
            clientBuilder, clientKey);

    public SmsRetrieverClient(Activity activity) {
        super(activity, api, Api.ApiOptions.NO_OPTIONS, Settings.DEFAULT_SETTINGS);
    }

    public abstract AsyncResult startRetriever(String senderPhoneNumber);
}
