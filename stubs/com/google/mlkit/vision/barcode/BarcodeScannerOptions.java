// Stand-in for ML Kit's BarcodeScannerOptions (play-services-mlkit-barcode-scanning, see BarcodeScanner): the formats
// the client looks for.
package com.google.mlkit.vision.barcode;

public class BarcodeScannerOptions {
    final int formats;

    private BarcodeScannerOptions(int formats) {
        this.formats = formats;
    }

    public static class Builder {
        private int formats = 0;

        /** Barcode.FORMAT_* flags, or Barcode.FORMAT_ALL_FORMATS (0: all as well). */
        public Builder setBarcodeFormats(int format, int... moreFormats) {
            formats = format;
            for (int f : moreFormats) formats |= f;
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(formats);
        }
    }
}
