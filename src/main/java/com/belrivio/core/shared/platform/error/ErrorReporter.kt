/*
 * Defines the error-reporting contract: switching reporting on and off, breadcrumbs, tags,
 * exception capture and Sentry transactions. Both default helpers wrap a block in a transaction
 * from startTransaction and mark it OK when the block returns. On any throwable they record a
 * status from toSpanStatus plus the throwable, then rethrow it. The transaction is finished in a
 * finally block, so it closes on success and failure alike.
 */
package com.belrivio.core.shared.platform.error

import io.sentry.ITransaction
import io.sentry.SpanStatus
import io.sentry.TransactionOptions
import tracing.toSpanStatus

public interface ErrorReporter {
  public fun disable()
  public fun enable()

  public fun trackBreadcrumb(
    message: String, category: String, data: Map<String, Any?>?
  )

  public fun setTag(key: String, value: String)
  public fun setTag(key: String, value: Boolean)
  public fun setTag(key: String, value: Int)

  public fun captureException(e: Throwable)

  public fun startTransaction(
    name: String, op: String, transactionOptions: TransactionOptions
  ): ITransaction

  /**
   * Unlike withTransaction, this defaults to fresh TransactionOptions, and a cancellation thrown
   * inside block is recorded and rethrown like any other throwable.
   */
  public suspend fun <T> withTransactionAsync(
    name: String, op: String, transactionOptions: TransactionOptions = TransactionOptions(),
    block: suspend (ITransaction) -> T
  ): T? {
    val transaction = startTransaction(name, op, transactionOptions)
    try {
      val result = block(transaction)
      transaction.status = SpanStatus.OK
      return result
    } catch (throwable: Throwable) {
      transaction.status = toSpanStatus(throwable)
      transaction.throwable = throwable
      throw throwable
    } finally {
      transaction.finish()
    }
  }

  public fun <T> withTransaction(
    name: String,
    op: String,
    transactionOptions: TransactionOptions,
    block: (ITransaction) -> T
  ): T {
    val transaction = startTransaction(name, op, transactionOptions)
    try {
      val result = block(transaction)
      transaction.status = SpanStatus.OK
      return result
    } catch (throwable: Throwable) {
      transaction.status = toSpanStatus(throwable)
      transaction.throwable = throwable
      throw throwable
    } finally {
      transaction.finish()
    }
  }
}
