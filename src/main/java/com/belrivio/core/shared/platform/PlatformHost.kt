package com.belrivio.core.shared.platform

import com.belrivio.core.shared.platform.error.ErrorReporter

/**
 * Platform services the shared core calls into: device and OS facts, analytics events and
 * breadcrumbs, key-value tags, and error reporting.
 */
interface PlatformHost {
   val operatingSystem: OperatingSystem
   val osVersion: String
   val deviceName: String

   // data is null unless passed.
   fun trackEvent(event: String, data: Map<String, String>? = null)

   // category is "default" and data is null unless passed.
   fun trackBreadcrumb(breadCrumb: String, breadCrumbEvent: String = "default", data: Map<String, Any?>? = null) {
      logBreadcrumb(breadCrumb, breadCrumbEvent, data)
   }

   fun logBreadcrumb(message: String, category: String, data: Map<String, Any?>?) {
      // The breadcrumb is logged at debug level, then sent straight to the error reporter rather
      // than through trackBreadcrumb.
      CoroutineLogger.debug("Analytics", "Track breadcrumb: $message $category $data")
      sentryManager.trackBreadcrumb(message, category, data)
   }

   fun set(key: String, value: String)

   fun set(key: String, value: Boolean)

   fun handleError(throwable: Throwable)

   fun enableSentry()

   fun disableSentry()

   val sentryManager: ErrorReporter
}
