/*
 * Immutable holder of two flags and a message for a barcode result.
 */
package com.aldatix.models

class BarcodeResult (
    val completion: Boolean,
    val message: String,
    val itemFound: Boolean,
){

}
