package barcode.render;

import android.graphics.Bitmap;

import com.google.zxing.common.BitMatrix;

/**
 * Renders bit grids to bitmaps.
 */
public abstract class BitmapRenderer {

    private static final RenderConfig DEFAULT_CONFIG = new RenderConfig();

    /**
     * Renders a Bitmap (with default {@link RenderConfig}) from the given {@link BitGrid} object.
     *
     * @param bitMatrix {@link BitGrid} to render.
     * @return          {@link Bitmap} of the {@link BitGrid}.
     */
    public static Bitmap render(BitMatrix bitMatrix) {
        return render(bitMatrix, DEFAULT_CONFIG);
    }

    /**
     * Renders a Bitmap from the given {@link BitGrid} object using the given {@link RenderConfig}.
     *
     * @param bitMatrix {@link BitGrid} to render.
     * @param config    {@link RenderConfig} with the colors and bitmap config to render with.
     * @return          {@link Bitmap} of the {@link BitGrid}.
     */
    public static Bitmap render(BitMatrix bitMatrix, RenderConfig config) {
        final int fore = config.getForegroundColor();
        final int back = config.getBackgroundColor();

        final int w = bitMatrix.getWidth();
        final int h = bitMatrix.getHeight();
        final int size = w * h;

        final int[] pixels = new int[size];
        int i;
        for (int y = 0; y < h; y++) {
            i = y * w;
            for (int x = 0; x < w; x++)
                pixels[i + x] = bitMatrix.get(x, y) ? fore : back;
        }
        return setPixels(Bitmap.createBitmap(w, h, config.getBitmapConfig()), pixels, w, h);
    }


    private static Bitmap setPixels(final Bitmap bitmap, final int[] pixels, final int w, final int h) {
        final int startX = 0;
        final int startY = 0;
        bitmap.setPixels(pixels, 0, w, startX, startY, w, h);
        return bitmap;
    }
}
