package com.belrivio.core.shared.device;

import com.belrivio.core.shared.promise.CancellationToken;
import com.belrivio.core.shared.promise.Task;

public interface DeviceSearchHandler {
    /**
     * Handles one search result. The token lets the returned task be cancelled.
     */
    Task handleSearchResult(BELRIVIODeviceScannerListener.SearchScanResult deviceSearchResult, CancellationToken cancellationToken);
}
