package com.belrivio.core.shared.platform;

import com.belrivio.core.shared.platform.error.ErrorReporter;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Platform services the shared core calls into: device and OS facts, analytics events and
 * breadcrumbs, key-value tags, and error reporting.
 */
public interface PlatformHost {
   OperatingSystem getOperatingSystem();
   String getOsVersion();
   String getDeviceName();

   void trackEvent(String event, Map data);

   void trackBreadcrumb(String breadCrumb, String breadCrumbEvent, Map data);

   void set(String key, String value);

   void set(String key, boolean value);

   void handleError(Throwable throwable);

   void enableSentry();

   void disableSentry();

   ErrorReporter getSentryManager();

   public abstract static class PlatformDefaults {
      public static void logBreadcrumb(PlatformHost target, String message, String category, Map data) {
         // message and category must be non-null; data may be null. The breadcrumb is logged at
         // debug level, then sent straight to the error reporter rather than through
         // trackBreadcrumb.
         Intrinsics.checkNotNullParameter(message, "message");
         Intrinsics.checkNotNullParameter(category, "category");
         CoroutineLogger.INSTANCE.debug("Analytics", "Track breadcrumb: " + message + ' ' + category + ' ' + data);
         target.getSentryManager().trackBreadcrumb(message, category, data);
      }

      // Applies the default arguments: data is null unless passed.
      public static void trackEvent$default(PlatformHost host, String event, Map data, int mask, Object superCall) {
         // A non-null superCall always throws, so defaults are never applied for super calls.
         if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: trackEvent");
         } else {
            host.trackEvent(event, (mask & 2) != 0 ? null : data);
         }
      }

      // Applies the default arguments: category is "default" and data is null unless passed.
      public static void trackBreadcrumb$default(PlatformHost host, String breadCrumb, String breadCrumbEvent, Map data, int mask, Object superCall) {
         if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: trackBreadcrumb");
         } else {
            host.trackBreadcrumb(breadCrumb, (mask & 2) != 0 ? "default" : breadCrumbEvent, (mask & 4) != 0 ? null : data);
         }
      }
   }
}
