package com.aldatix.libraries.core.barcode.camera.common;

/**
 * Four integer edges of a frame region.
 */
public final class FrameBounds {
    private int left;
    private int bottom;
    private int top;
    private int right;

    /**
     * Any edge left unset stays 0.
     */
    public static final class Builder {
        private int right;
        private int top;
        private int bottom;
        private int left;

        public final FrameBounds build() {
            // The constructor's order is left, bottom, top, right, not the setter order.
            // Reordering these arguments would swap edges silently.
            return new FrameBounds(this.left, this.bottom, this.top, this.right);
        }

        public final Builder setLeft(int left) {
            this.left = left;
            return this;
        }

        public final Builder setTop(int top) {
            this.top = top;
            return this;
        }

        public final Builder setBottom(int bottom) {
            this.bottom = bottom;
            return this;
        }

        public final Builder setRight(int right) {
            this.right = right;
            return this;
        }
    }

    public FrameBounds(int left, int bottom, int top, int right) {
        this.left = left;
        this.bottom = bottom;
        this.top = top;
        this.right = right;
    }

    public final int getTop() {
        return this.top;
    }

    public final int getBottom() {
        return this.bottom;
    }

    public final int getRight() {
        return this.right;
    }
}
