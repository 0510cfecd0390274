/*
 * Factory the telemetry Api uses to create its client. buildClient casts the generic options to
 * TelemetryLoggingOptions and passes them, together with the context, looper, settings and both
 * connection listeners, to a new TelemetryClient.
 */
package app.telemetry;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

final class TelemetryClientBuilder extends Api.AbstractClientBuilder {
   @Override
   @NonNull
   public final Api.Client buildClient(@NonNull Context context, @NonNull Looper looper, @NonNull ClientSettings clientSettings, @NonNull Object options, @NonNull ConnectionCallbacks connectionCallbacks, @NonNull OnConnectionFailedListener connectionFailedListener) {
      // Options of any other type fail here with a ClassCastException.
      TelemetryLoggingOptions loggingOptions = (TelemetryLoggingOptions)options;
      return new TelemetryClient(context, looper, clientSettings, loggingOptions, connectionCallbacks, connectionFailedListener);
   }
}
