package com.aldatix.libraries.core.barcode.camera.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public final class BitmapUtils {

    /**
     * An NV21 frame as an upright bitmap: width, height and rotation are read from the frame's
     * bottom, right and top, as FrameProcessor passes them.
     */
    public static Bitmap getBitmap(ByteBuffer data, FrameBounds metadata) {
        data.rewind();
        byte[] bytes = new byte[data.limit()];
        data.get(bytes, 0, bytes.length);
        int width = metadata.getWidth();
        int height = metadata.getHeight();
        YuvImage image = new YuvImage(bytes, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compressToJpeg(new Rect(0, 0, width, height), 80, stream);
        Bitmap bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());
        Matrix matrix = new Matrix();
        matrix.postRotate(metadata.getRotation());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
