/*
 * Callback interface that receives either one scan result or one scan error.
 */
package com.belrivio.core.shared.bluetooth.scanner;

public interface BarcodeScannerListener {
    void onScanResult(ScanResultInfo scanResultInfo);
    void onScanError(Throwable th);
}
