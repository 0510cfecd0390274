/*
 * Runs an ML Kit BarcodeScanner over frames prepared by FrameProcessor and passes each outcome to
 * one optional ResultListener. FrameProcessor builds the InputImage and calls detect, which hands
 * it to the scanner. On success the task result reaches onResult, which casts it to List and
 * forwards it through notifySuccess. On failure, onError logs the exception and forwards it. With
 * no listener set, results are dropped and errors are only logged. stop closes the scanner given
 * to the constructor.
 */
package app.barcode;

import android.graphics.Bitmap;
import android.util.Log;

import com.aldatix.libraries.core.barcode.camera.common.FrameBounds;
import com.aldatix.libraries.core.barcode.camera.common.GraphicOverlay;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

public final class BarcodeScanningProcessor extends FrameProcessor {
    private BarcodeScanner detector;
    /**
     * Null until setListener is called, so both notify paths check it before each use.
     */
    private ResultListener listener;
    private final String tag = "BarcodeScanningProcessor";

    public BarcodeScanningProcessor(BarcodeScanner barcodeClient) {
        this.detector = barcodeClient;
    }

    @Override
    protected Task detect(InputImage image) {
        BarcodeScanner barcodeClient = this.detector;
        Task task = barcodeClient.process(image);
        return task;
    }

    @Override
    protected void onError(Exception exc) {
        Log.e(this.tag, "Barcode detection failed " + exc);
        ResultListener resultListener = this.listener;
        if (resultListener != null) {
            resultListener.onFailure(exc);
        }
    }

    @Override
    public void onResult(Bitmap bitmap, Object results, FrameBounds frameMetadata, GraphicOverlay graphicOverlay) {
        // The cast is unchecked, so a task result that is not a List throws ClassCastException
        // here.
        notifySuccess(bitmap, (List) results, frameMetadata, graphicOverlay);
    }

    protected void notifySuccess(Bitmap bitmap, List results, FrameBounds frameMetadata, GraphicOverlay graphicOverlay) {
        ResultListener resultListener = this.listener;
        if (resultListener != null) {
            resultListener.onSuccess(bitmap, results, frameMetadata, graphicOverlay);
        }
    }

    /**
     * Replaces any earlier listener; passing null detaches it, and later results and errors are
     * then only dropped or logged.
     */
    public final void setListener(ResultListener resultListener) {
        this.listener = resultListener;
    }

    @Override
    public void stop() {
        BarcodeScanner barcodeClient = this.detector;
        barcodeClient.close();
    }

    public interface ResultListener {
        void onFailure(Exception exc);

        void onSuccess(Bitmap bitmap, List<Barcode> list, FrameBounds frameMetadata, GraphicOverlay graphicOverlay);
    }
}
