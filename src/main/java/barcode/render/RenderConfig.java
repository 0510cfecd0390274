package barcode.render;

import android.graphics.Bitmap;
import android.graphics.Color;

public class RenderConfig {

    private final int foreground;
    private final int background;

    public RenderConfig() {
        this(Color.BLACK, Color.WHITE);
    }

    Bitmap.Config getBitmapConfig() {return Bitmap.Config.ARGB_8888;}

    /**
     * Gets configured background color.
     *
     * @return The ARGB encoded color.
     */
    public int getBackgroundColor() {
        return background;
    }

    /**
     * Gets configured foreground color.
     *
     * @return The ARGB encoded color.
     */
    public int getForegroundColor() {
        return foreground;
    }

    public RenderConfig(int foreground, int background) {
        this.foreground = foreground;
        this.background = background;
    }
}
