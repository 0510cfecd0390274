package com.belrivio.core.shared.device;

public interface DeviceScanner {
    interface ScanJob {
        boolean isActive();
        void stop();
    }

    abstract class ScanJobDefaults {
        /**
         * Bridge for default arguments. Bit 4 of i sets restartIfDuplicate to false, and bit 8
         * sets sealedBase to null. The timeout has no default. A non-null obj is rejected.
         */
        public static ScanJob addScanJobWithDefaults(DeviceScanner deviceScanner, BELRIVIODeviceScannerListener belrivioDeviceScannerListener, long j, boolean z, SealedBase sealedBase, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addScanJob");
            }
            if ((i & 4) != 0) {
                z = false;
            }
            if ((i & 8) != 0) {
                sealedBase = null;
            }
            return deviceScanner.addScanJob(belrivioDeviceScannerListener, j, z, sealedBase);
        }
    }
    ScanJob addScanJob(BELRIVIODeviceScannerListener deviceScannerListener, long timeout, boolean restartIfDuplicate, SealedBase sealedJobExtra);
}
