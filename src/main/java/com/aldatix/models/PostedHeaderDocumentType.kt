/*
 * Maps integer document-type codes to named kinds, and get falls back to Empty for unknown codes.
 */
package com.aldatix.models

enum class PostedHeaderDocumentType(val value: Int) {
    Empty(0),
    Payment(1),
    Invoice(2),
    CreditMemo(3),
    FinanceChargeMemo(4),
    Reminder(5),
    Refund (6);

    companion object {

        fun get(value: Int): PostedHeaderDocumentType {
            // For example, get(9) returns Empty.
            return PostedHeaderDocumentType.values().firstOrNull { it.value == value } ?: Empty
        }
    }
}
