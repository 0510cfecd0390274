/*
 * Scanner contract: start and stop may throw ErrorException, alongside a scanning flag and a Flow
 * of scans.
 */
package com.belrivio.core.shared.bluetooth.scanner;

import app.errors.ErrorException;

import kotlinx.coroutines.flow.Flow;

public interface BarcodeScanner {

    void start() throws ErrorException;
    void stop() throws ErrorException;
    boolean isScanning();
    Flow getScanFlow();
}
