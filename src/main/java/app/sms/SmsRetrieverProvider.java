/*
 * Factory that returns a new SmsRetrieverApiClient, typed as SmsRetrieverClient, for each activity
 * passed in.
 */
package app.sms;

import android.app.Activity;

import app.smsclient.SmsRetrieverApiClient;

public abstract class SmsRetrieverProvider {

    public static SmsRetrieverClient createClient(Activity activity) {
        return new SmsRetrieverApiClient(activity);
    }
}
