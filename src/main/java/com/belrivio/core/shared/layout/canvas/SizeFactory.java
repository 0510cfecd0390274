/*
 * Static helpers that wrap a number with a unit into a Size, in percent, points or pixels.
 */
package com.belrivio.core.shared.layout.canvas;

/**
 * Creates [Size] objects in percent, points or pixels.
 */
public abstract class SizeFactory {
    public static final Size ofPercent(int value) {
        return new Size(value, Size.Unit.PERCENT);
    }

    public static final Size ofPoints(double value) {
        return new Size(value, Size.Unit.PT);
    }

    public static final Size ofPoints(int value) {
        return new Size(value, Size.Unit.PT);
    }

    /**
     * Short alias for the int points overload.
     */
    public static final Size pt(int value) {
        return ofPoints(value);
    }

    /**
     * Delegates to the int pixels overload, giving the same result as ofPixels.
     */
    public static final Size ofWholePixels(int value) {
        return ofPixels(value);
    }

    public static final Size ofPixels(double value) {
        return new Size(value, Size.Unit.PX);
    }

    public static final Size ofPixels(int value) {
        return new Size(value, Size.Unit.PX);
    }
}
