package com.belrivio.core.shared.layout.canvas;

/**
 * Creates [Size] objects in percent, points or pixels.
 */
public abstract class SizeFactory {
    /**
     * Percentages take only whole numbers; points and pixels also accept fractions, e.g.
     * ofPoints(1.5).
     */
    public static final Size ofPercent(int value) {
        return new Size(value, Size.Unit2.PERCENT);
    }

    public static final Size ofPoints(double value) {
        return new Size(value, Size.Unit2.PT);
    }

    public static final Size ofPoints(int value) {
        return new Size(value, Size.Unit2.PT);
    }

    public static final Size ofPixels(double value) {
        return new Size(value, Size.Unit2.PX);
    }

    public static final Size ofPixels(int value) {
        return new Size(value, Size.Unit2.PX);
    }
}
