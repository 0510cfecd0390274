// Stand-in for ML Kit's BarcodeScanner client interface (com.google.android.gms:play-services-mlkit-barcode-scanning,
// whose decoder is native or a Play Services module and cannot load here); BarcodeScanning gives the zxing one.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

public interface BarcodeScanner {
    Task<List<Barcode>> process(InputImage image);

    void close();
}
