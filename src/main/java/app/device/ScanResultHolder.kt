/*
 * Sealed base for scan result types; subclasses must share this package and module.
 */
package app.device

sealed class ScanResultHolder {
	companion object
}
