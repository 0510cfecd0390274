/*
 * Remote call run through the task API. It casts its arguments to a TelemetryClient and a
 * TaskCompletionSource, then logs the stored TelemetryData through the client's TelemetryService.
 * Only after that does it call c on the completion source with null.
 */
package app.telemetry;

import tasks.TaskCompletionSource;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.TelemetryData;

public final class TelemetryCall implements RemoteCall {
   public final TelemetryData telemetryData;

   public TelemetryCall(TelemetryData telemetryData) {
      this.telemetryData = telemetryData;
   }

   @Override
   public final void accept(Object remoteClient, Object taskSource) {
      TelemetryClient client = (TelemetryClient)remoteClient;
      TaskCompletionSource completionSource = (TaskCompletionSource)taskSource;
      // Reading the field makes sure TelemetryLogger's static state is initialized
      int apiVersion = TelemetryLogger.API_VERSION;
      ((TelemetryService)client.getService()).log(this.telemetryData);
      completionSource.c((Object)null);
   }
}
