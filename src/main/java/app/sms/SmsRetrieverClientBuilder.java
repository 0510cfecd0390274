/*
 * Creates the connection client when the GoogleApi machinery connects the SMS Retriever API.
 */
package app.sms;

import app.smsclient.SmsRetrieverGmsClient;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

final class SmsRetrieverClientBuilder extends Api.AbstractClientBuilder<SmsRetrieverGmsClient, Api.ApiOptions.NoOptions> {

    /**
     * The NoOptions argument carries nothing and is dropped; context, looper, settings and both
     * connection callbacks pass straight to the SmsRetrieverGmsClient constructor.
     */
    @Override
    public final SmsRetrieverGmsClient buildClient(Context context, Looper looper, ClientSettings clientSettings, Api.ApiOptions.NoOptions apiOptions, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        return new SmsRetrieverGmsClient(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
