/*
 * Contract that turns a device search result into a Task yielding a UartService, with a
 * cancellation token passed alongside.
 */
package com.belrivio.core.shared.device;

import com.belrivio.core.shared.promise.CancellationToken;
import com.belrivio.core.shared.promise.Task;

import app.device.UartService;

public interface DeviceSearchHandler {
    Task<UartService> handleSearchResult(BELRIVIODeviceScannerListener.SearchScanResult deviceSearchResult, CancellationToken cancellationToken);
}
