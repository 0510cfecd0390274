// Stand-in for ML Kit's BarcodeScanning entry point (play-services-mlkit-barcode-scanning: its decoder is native or a
// Play Services module and cannot load here). Its client hands the decoding on to zxing (com.google.zxing:core):
// the frame's luminance (NV21 Y plane, or the bitmap) is turned upright and decoded; what zxing finds comes back as
// ML Kit's own Barcode (com.google.mlkit:barcode-scanning-common) in a completed Play Services Task, nothing found
// as an empty list.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class BarcodeScanning {
    /** ML Kit format flag, zxing format; in the order of Barcode.FORMAT_* (bits 0..12). */
    private static final Object[][] FORMATS = {
            {Barcode.FORMAT_CODE_128, BarcodeFormat.CODE_128}, {Barcode.FORMAT_CODE_39, BarcodeFormat.CODE_39},
            {Barcode.FORMAT_CODE_93, BarcodeFormat.CODE_93}, {Barcode.FORMAT_CODABAR, BarcodeFormat.CODABAR},
            {Barcode.FORMAT_DATA_MATRIX, BarcodeFormat.DATA_MATRIX}, {Barcode.FORMAT_EAN_13, BarcodeFormat.EAN_13},
            {Barcode.FORMAT_EAN_8, BarcodeFormat.EAN_8}, {Barcode.FORMAT_ITF, BarcodeFormat.ITF},
            {Barcode.FORMAT_QR_CODE, BarcodeFormat.QR_CODE}, {Barcode.FORMAT_UPC_A, BarcodeFormat.UPC_A},
            {Barcode.FORMAT_UPC_E, BarcodeFormat.UPC_E}, {Barcode.FORMAT_PDF417, BarcodeFormat.PDF_417},
            {Barcode.FORMAT_AZTEC, BarcodeFormat.AZTEC}};

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new ZxingClient(options.formats);
    }

    private static final class ZxingClient implements BarcodeScanner {
        private final MultiFormatReader reader = new MultiFormatReader();

        ZxingClient(int formats) {
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            if (formats != Barcode.FORMAT_ALL_FORMATS && formats != Barcode.FORMAT_UNKNOWN) {
                List<BarcodeFormat> wanted = new ArrayList<>();
                for (Object[] f : FORMATS) if ((formats & (Integer) f[0]) != 0) wanted.add((BarcodeFormat) f[1]);
                hints.put(DecodeHintType.POSSIBLE_FORMATS, wanted);
            }
            reader.setHints(hints);
        }

        /**
         * The Task comes back already complete, where ML Kit's process runs asynchronously.
         */
        @Override
        public Task<List<Barcode>> process(InputImage image) {
            try {
                Result result;
                try {
                    result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(upright(image))));
                } catch (NotFoundException e) {
                    return Tasks.forResult(Collections.<Barcode>emptyList());
                } finally {
                    reader.reset();
                }
                // At most one barcode per image comes back, where ML Kit returns every barcode it
                // finds.
                return Tasks.forResult(Collections.singletonList(new Barcode(new ZxingSource(result))));
            } catch (RuntimeException e) {
                return Tasks.forException(e);
            }
        }

        /**
         * Does nothing, where ML Kit's close releases the detector.
         */
        @Override
        public void close() {
        }

        /** The image's luminance, turned clockwise by its rotation so that results are in upright coordinates. */
        private static LuminanceSource upright(InputImage image) {
            int w = image.getWidth();
            int h = image.getHeight();
            byte[] y = new byte[w * h];
            Bitmap bitmap = image.getBitmapInternal();
            if (bitmap != null) {
                int[] pixels = new int[w * h];
                bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
                y = new RGBLuminanceSource(w, h, pixels).getMatrix();
            } else {
                ByteBuffer buffer = image.getByteBuffer().duplicate();
                buffer.rewind();
                buffer.get(y);
            }
            int rotation = image.getRotationDegrees();
            if (rotation == 0) {
                return new PlanarYUVLuminanceSource(y, w, h, 0, 0, w, h, false);
            }
            boolean sideways = rotation == 90 || rotation == 270;
            int rw = sideways ? h : w;
            int rh = sideways ? w : h;
            byte[] r = new byte[w * h];
            for (int row = 0; row < h; row++) {
                for (int col = 0; col < w; col++) {
                    int x = col, ny = row;
                    if (rotation == 90) { x = h - 1 - row; ny = col; }
                    else if (rotation == 180) { x = w - 1 - col; ny = h - 1 - row; }
                    else if (rotation == 270) { x = row; ny = w - 1 - col; }
                    r[ny * rw + x] = y[row * w + col];
                }
            }
            return new PlanarYUVLuminanceSource(r, rw, rh, 0, 0, rw, rh, false);
        }
    }

    /** One zxing result as ML Kit's barcode data: format, raw value, corner points and their bounding box. */
    private static final class ZxingSource implements BarcodeSource {
        private final Result result;

        ZxingSource(Result result) {
            this.result = result;
        }

        @Override public int getFormat() {
            for (Object[] f : FORMATS) if (f[1] == result.getBarcodeFormat()) return (Integer) f[0];
            return Barcode.FORMAT_UNKNOWN;
        }

        /**
         * Only product or text, where ML Kit parses the content into types such as URL, Wi-Fi or
         * contact.
         */
        @Override public int getValueType() {
            switch (result.getBarcodeFormat()) {
                case EAN_13: case EAN_8: case UPC_A: case UPC_E: return Barcode.TYPE_PRODUCT;
                default: return Barcode.TYPE_TEXT;
            }
        }

        @Override public Rect getBoundingBox() {
            Point[] points = getCornerPoints();
            if (points.length == 0) return null;
            Rect box = new Rect(points[0].x, points[0].y, points[0].x, points[0].y);
            for (Point p : points) box.union(p.x, p.y);
            return box;
        }

        /**
         * These are always null here; ML Kit fills the one that matches the value type.
         */
        @Override public Barcode.CalendarEvent getCalendarEvent() { return null; }
        @Override public Barcode.ContactInfo getContactInfo() { return null; }
        @Override public Barcode.DriverLicense getDriverLicense() { return null; }
        @Override public Barcode.Email getEmail() { return null; }
        @Override public Barcode.GeoPoint getGeoPoint() { return null; }
        @Override public Barcode.Phone getPhone() { return null; }
        @Override public Barcode.Sms getSms() { return null; }
        @Override public Barcode.UrlBookmark getUrl() { return null; }
        @Override public Barcode.WiFi getWifi() { return null; }

        @Override public String getDisplayValue() { return result.getText(); }
        @Override public String getRawValue() { return result.getText(); }
        @Override public byte[] getRawBytes() { return result.getRawBytes(); }

        @Override public Point[] getCornerPoints() {
            ResultPoint[] found = result.getResultPoints();
            if (found == null) return new Point[0];
            List<Point> points = new ArrayList<>();
            for (ResultPoint p : found) if (p != null) points.add(new Point((int) p.getX(), (int) p.getY()));
            return points.toArray(new Point[0]);
        }
    }
}
