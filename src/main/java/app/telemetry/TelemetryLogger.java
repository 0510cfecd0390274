/*
 * Telemetry logging client built on GoogleApi. The static block pairs a new client key with a
 * TelemetryClientBuilder under the ClientTelemetry.API name, and the constructor binds that Api
 * with default settings. log wraps the data in a TelemetryCall inside a TaskApiCall, sets the
 * required features from TelemetryFeatures, and passes the built call to e.
 */
package app.telemetry;

import tasks.Task;

import features.TelemetryFeatures;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

public final class TelemetryLogger extends GoogleApi implements TelemetryLoggingClient {
   public static final int API_VERSION;

   private static final Api.ClientKey CLIENT_KEY;
   private static final Api.AbstractClientBuilder CLIENT_BUILDER;
   private static final Api API;

   static {
      API_VERSION = 0;
      CLIENT_KEY = new Api.ClientKey();
      CLIENT_BUILDER = new TelemetryClientBuilder();
      // The builder and key created just above are passed in here, so every client this Api
      // creates comes from TelemetryClientBuilder.
      API = new Api("ClientTelemetry.API", CLIENT_BUILDER, CLIENT_KEY);
   }

   public TelemetryLogger(@NonNull Context context, @NonNull TelemetryLoggingOptions options) {
      super(context, API, options, GoogleApi.Settings.DEFAULT_SETTINGS);
   }

   @Override
   @NonNull
   public final Task log(@NonNull TelemetryData telemetryData) {
      TaskApiCall.Builder builder = TaskApiCall.builder();
      builder.setFeatures(TelemetryFeatures.FEATURES);
      builder.setAutoResolveMissingFeatures(false);
      builder.run(new TelemetryCall(telemetryData));
      return this.e(builder.build());
   }
}
