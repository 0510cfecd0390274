/*
 * Turns raw NV21 camera frames into ML Kit InputImages, runs a subclass's detect on them, and
 * routes the asynchronous outcome back to subclass hooks. processFrame wraps the byte array using
 * the frame's width, height and rotation, then attaches success and failure listeners to the Task
 * that detect returns. Success calls onResult with a null bitmap, and failure calls onError. Any
 * Throwable raised while the image is built or detection is started is also sent to onError.
 * setCropRect stores a crop rectangle in source coordinates and turns on the cropping branch.
 */
package app.barcode;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;

import com.aldatix.libraries.core.barcode.camera.common.BitmapUtils;
import com.aldatix.libraries.core.barcode.camera.common.FrameBounds;
import com.aldatix.libraries.core.barcode.camera.common.GraphicOverlay;
import com.aldatix.libraries.core.barcode.camera.common.VisionImageProcessor;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

public abstract class FrameProcessor implements VisionImageProcessor {
    /**
     * The crop rectangle is in source-frame pixels, while sourceWidth and sourceHeight give the
     * size those pixels are measured against; all six are set together by setCropRect.
     */
    int cropHeight;
    int cropLeft;
    int cropTop;
    int cropWidth;
    int sourceHeight;
    int sourceWidth;
    boolean scaleEnabled = false;
    private boolean processing = false;

    // Scales the crop rectangle from source coordinates to the bitmap's size
    private Bitmap cropBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Example: for a 1000x500 source and a 500x250 bitmap, both scales are 0.5, so a crop left
        // of 100 becomes 50 and a crop width of 400 becomes 200.
        float scaleX = (float) width / this.sourceWidth;
        float scaleY = (float) height / this.sourceHeight;
        // The int casts truncate toward zero, so fractional scaled edges round down.
        return Bitmap.createBitmap(bitmap, (int) (this.cropLeft * scaleX), (int) (this.cropTop * scaleY), (int) (this.cropWidth * scaleX), (int) (this.cropHeight * scaleY));
    }

    private void notifyError(Exception exc) {
        onError(exc);
    }

    private void notifyResult(FrameBounds frameBounds, GraphicOverlay graphicOverlay, Object results) {
        // The bitmap argument is always null on this path; subclasses get only the results, the
        // frame bounds and the overlay.
        onResult(null, results, frameBounds, graphicOverlay);
    }

    @Override
    public void processFrame(byte[] data, FrameBounds frameMetadata, GraphicOverlay graphicOverlay) {
        try {
            this.processing = true;
            InputImage image = InputImage.fromByteArray(data, frameMetadata.getWidth(), frameMetadata.getHeight(), frameMetadata.getRotation(), ImageFormat.NV21);
            if (this.scaleEnabled) {
                InputImage.fromBitmap(cropBitmap(BitmapUtils.getBitmap(image.getByteBuffer(), frameMetadata)), frameMetadata.getRotation());
            }
            detect(image).addOnSuccessListener(result -> notifyResult(frameMetadata, graphicOverlay, result)).addOnFailureListener(error -> notifyError(error));
        } catch (Throwable th) {
            // A non-Exception Throwable is wrapped, so onError always receives an Exception.
            notifyError(th instanceof Exception ? (Exception) th : new Exception(th));
        }
    }

    public void setCropRect(float left, float top, int width, int height, int sourceWidth, int sourceHeight) {
        // A zero sourceHeight leaves scaleEnabled as it was. The float left and top values are
        // truncated to ints below.
        if (sourceHeight != 0) {
            this.scaleEnabled = true;
        }
        this.cropLeft = (int) left;
        this.cropTop = (int) top;
        this.cropWidth = width;
        this.cropHeight = height;
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
    }

    protected abstract Task detect(InputImage inputImage);

    protected abstract void onError(Exception exc);

    protected abstract void onResult(Bitmap bitmap, Object results, FrameBounds frameMetadata, GraphicOverlay graphicOverlay);
}
