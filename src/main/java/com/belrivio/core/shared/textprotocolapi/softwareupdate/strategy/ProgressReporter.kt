package com.belrivio.core.shared.textprotocolapi.softwareupdate.strategy

class ProgressReporter(private val strategy: BELRIVIOUpdateFileSenderStrategy): (Number) -> Unit {
    override fun invoke(p1: Number) {
        // toInt() truncates fractions, e.g. 42.9 becomes 42.
        reportProgress(p1.toInt())
    }

    fun reportProgress(i: Int) {
        strategy.invokeProgressIfNeeded(i)
    }
}
