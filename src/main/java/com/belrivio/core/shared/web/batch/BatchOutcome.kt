/*
 * Models a batch result as one of four subclasses, each keeping a private integer code; two also
 * take an unstored message.
 */
package com.belrivio.core.shared.web.batch

sealed class BatchOutcome() {
    class FailedOutcome(private val code: Int, message: String) : BatchOutcome()
    class RejectedOutcome(private val code: Int, message: String) : BatchOutcome()
    class RetryOutcome(private val code: Int) : BatchOutcome()
    class SkippedOutcome(private val code: Int) : BatchOutcome()
}
