package com.aldatix.models

/**
 * Status enum; each entry carries an explicit integer code in value.
 */
enum class PriceListLineStatus(val value: Int) {
    Draft(0),
    Active(1),
    Inactive(2)
}
