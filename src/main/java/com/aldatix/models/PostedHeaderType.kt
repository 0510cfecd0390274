/*
 * Distinguishes invoice headers from order headers, with no numeric codes attached.
 */
package com.aldatix.models

enum class PostedHeaderType {
    TypeInvoice,
    TypeOrder
}
