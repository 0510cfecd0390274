// Stand-in for ML Kit's InputImage (com.google.mlkit:vision-common): the real class logs every image through
// ML Kit's component runtime (MlKitContext), which only its library manifests' init provider starts, and those
// are not merged here. It holds one frame (NV21 bytes or a bitmap) with its size and rotation; the members the
// app and the scanner client (BarcodeScanning) call.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class InputImage {
    public static final int IMAGE_FORMAT_BITMAP = -1;
    public static final int IMAGE_FORMAT_NV21 = 17;

    private final ByteBuffer byteBuffer;
    private final Bitmap bitmap;
    private final int width;
    private final int height;
    private final int rotationDegrees;
    private final int format;

    private InputImage(ByteBuffer byteBuffer, Bitmap bitmap, int width, int height, int rotationDegrees, int format) {
        this.byteBuffer = byteBuffer;
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
        this.format = format;
    }

    /** A camera frame; rotationDegrees turns it clockwise upright (0, 90, 180 or 270). */
    public static InputImage fromByteArray(byte[] data, int width, int height, int rotationDegrees, int format) {
        return new InputImage(ByteBuffer.wrap(data), null, width, height, rotationDegrees, format);
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(null, bitmap, bitmap.getWidth(), bitmap.getHeight(), rotationDegrees, IMAGE_FORMAT_BITMAP);
    }

    public ByteBuffer getByteBuffer() { return byteBuffer; }

    public Bitmap getBitmapInternal() { return bitmap; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public int getRotationDegrees() { return rotationDegrees; }

    public int getFormat() { return format; }
}
