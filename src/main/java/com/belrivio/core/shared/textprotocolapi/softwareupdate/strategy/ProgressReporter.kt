/*
 * Adapts a numeric progress callback to the strategy, truncating each value to an Int, so 42.9
 * becomes 42, before forwarding.
 */
package com.belrivio.core.shared.textprotocolapi.softwareupdate.strategy

class ProgressReporter(private val strategy: BELRIVIOUpdateFileSenderStrategy): (Number) -> Unit {
    override fun invoke(progress: Number) {
        reportProgress(progress.toInt())
    }

    fun reportProgress(progress: Int) {
        strategy.invokeProgressIfNeeded(progress)
    }
}
