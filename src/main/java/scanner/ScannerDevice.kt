package scanner

/**
 * A hardware barcode scanner the app receives scans from (ScannerDevicesHelper); it declares no
 * members of its own.
 */
interface ScannerDevice
