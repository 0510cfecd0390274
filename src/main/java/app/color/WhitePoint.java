package app.color;

public final class WhitePoint {
    private final float x;
    private final float y;

    public WhitePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }

    /**
     * Returns XYZ with Y fixed at 1, e.g. D65 gives about {0.9505, 1, 1.0889}; y of 0 gives
     * infinite or NaN components.
     */
    public final float[] toXyz() {
        return new float[]{this.x / this.y, 1.0F, (1.0F - this.x - this.y) / this.y};
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof WhitePoint)) {
            return false;
        } else {
            WhitePoint point = (WhitePoint)other;
            // Float.compare makes NaN equal to NaN and 0.0 differ from -0.0, matching
            // Float.hashCode.
            if (Float.compare(this.x, point.x) != 0) {
                return false;
            } else {
                return Float.compare(this.y, point.y) == 0;
            }
        }
    }

    public int hashCode() {
        return Float.hashCode(this.x) * 31 + Float.hashCode(this.y);
    }

    public String toString() {
        return "WhitePoint(x=" + this.x + ", y=" + this.y + ")";
    }

    /**
     * Takes XYZ, e.g. {0.964212, 1, 0.825188} yields x ≈ 0.34567, y ≈ 0.3585; a zero sum gives NaN
     * or infinite coordinates.
     */
    public WhitePoint(float x, float y, float z) {
        this(x, y, z, x + y + z);
    }

    // Normalizes XYZ components to chromaticity coordinates.
    private WhitePoint(float x, float y, float z, float sum) {
        this(x / sum, y / sum);
    }
}
