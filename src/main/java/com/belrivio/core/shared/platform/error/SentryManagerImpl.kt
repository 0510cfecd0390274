/*
 * Implements ErrorReporter on the Sentry SDK, and every reporting call is skipped while isEnabled
 * is false. enable initialises the SDK with options built from the constructor values and
 * tracingRate, and disable closes it. Tags live in a local map that is copied onto the scope of
 * each captured exception, so they can be set at any time, even while disabled. captureException
 * turns ignorable errors into breadcrumbs and drops errors whose message matches one of the
 * recently reported ones.
 */
package com.belrivio.core.shared.platform.error

import app.error.isSentryIgnorable
import io.sentry.Breadcrumb
import io.sentry.IScope
import io.sentry.ITransaction
import io.sentry.Sentry
import io.sentry.SentryOptions
import io.sentry.TransactionOptions

public class SentryManagerImpl(
    public val releaseVersion: String,
    public var isEnabled: Boolean = false,
    public val isDebug: Boolean = false
) : ErrorReporter {
  private val tags = mutableMapOf<String, Any>()
  /**
   * Samples every transaction in debug builds and a tenth otherwise; the value reaches the SDK
   * only when enable runs.
   */
  public var tracingRate: Double = if (isDebug) 1.0 else 0.1
  private val dsn =
    "https://<SENTRY_PUBLIC_KEY>@<SENTRY_ORG>.ingest.sentry.io/<SENTRY_PROJECT_ID>"
  private val lastErrors = mutableListOf<Throwable>()

  init {
    if (isEnabled) {
      enable()
    }
  }

  private fun applyTags(scope: IScope) {
    tags.forEach {
      scope.setTag(it.key, it.value.toString())
    }
  }

  private fun applyOptions(options: SentryOptions) {
    with(options) {
      this.dsn = this@SentryManagerImpl.dsn
      this.isDebug = this@SentryManagerImpl.isDebug
      this.release = this@SentryManagerImpl.releaseVersion
      this.isAttachStacktrace = true
      this.isAttachThreads = true
      this.tracesSampleRate = this@SentryManagerImpl.tracingRate
    }
  }

  override fun captureException(e: Throwable) {
    if (!isEnabled) return
    try {
      if (e.isSentryIgnorable()) {
        val breadCrumb = Breadcrumb().apply {
          this.message = "Error $e"
        }
        Sentry.addBreadcrumb(breadCrumb)
        return
      }
      // Skip errors whose message was reported recently
      if (lastErrors.any { e.message == it.message }) return
      lastErrors.add(e)
      Sentry.captureException(e) { scope -> applyTags(scope) }
      // Drops the oldest entry once the list reaches 11, keeping the last ten; the 11th distinct
      // error pushes out the first.
      if (lastErrors.size > 10) lastErrors.removeAt(0)
    } catch (thr: Throwable) {
      // If the filtering above throws, both the original error and the failure are sent without
      // tags or the duplicate check.
      Sentry.captureException(e)
      Sentry.captureException(thr)
    }
  }

  public fun captureMessage(message: String) {
    if (!isEnabled) return
    Sentry.captureMessage(message)
  }

  override fun disable() {
    if (!isEnabled) return
    isEnabled = false
    Sentry.close()
  }

  override fun enable() {
    if (isEnabled) return
    isEnabled = true
    Sentry.init { options -> applyOptions(options) }
  }

  /**
   * Adds a breadcrumb with the given message, category and optional data when reporting is enabled.
   */
  override fun trackBreadcrumb(message: String, category: String, data: Map<String, Any?>?) {
    if (!isEnabled) return
    val breadcrumb = Breadcrumb().apply {
      this.message = message
      this.category = category
    }
    data?.forEach { entry ->
      breadcrumb.setData(entry.key, entry.value)
    }
    Sentry.addBreadcrumb(breadcrumb)
  }

  override fun setTag(key: String, value: String) {
    tags[key] = value
  }

  override fun setTag(key: String, value: Boolean) {
    tags[key] = value
  }

  override fun setTag(key: String, value: Int) {
    tags[key] = value
  }

  override fun startTransaction(
    name: String, op: String, transactionOptions: TransactionOptions
  ): ITransaction {
    return Sentry.startTransaction(name, op, transactionOptions)
  }

}
