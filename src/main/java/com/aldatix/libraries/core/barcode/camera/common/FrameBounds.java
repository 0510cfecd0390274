package com.aldatix.libraries.core.barcode.camera.common;

/**
 * A preview frame's width, height and rotation (degrees), and a left that no caller sets.
 */
public final class FrameBounds {
    private int left;
    private int width;
    private int rotation;
    private int height;

    /**
     * Any value left unset stays 0.
     */
    public static final class Builder {
        private int height;
        private int rotation;
        private int width;
        private int left;

        public final FrameBounds build() {
            // The constructor's order is left, width, rotation, height, not the setter order.
            // Reordering these arguments would swap values silently.
            return new FrameBounds(this.left, this.width, this.rotation, this.height);
        }

        public final Builder setLeft(int left) {
            this.left = left;
            return this;
        }

        public final Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public final Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public final Builder setHeight(int height) {
            this.height = height;
            return this;
        }
    }

    public FrameBounds(int left, int width, int rotation, int height) {
        this.left = left;
        this.width = width;
        this.rotation = rotation;
        this.height = height;
    }

    public final int getRotation() {
        return this.rotation;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }
}
