package app.ui;

import android.graphics.Path;

public final class RoundedRectPathBuilder {
    public static final RoundedRectPathBuilder instance = new RoundedRectPathBuilder();

    private RoundedRectPathBuilder() {
    }

    /**
     * Builds a closed rectangle path with four independent corner radii, each corner drawn as a
     * quadratic curve.
     */
    public final Path buildRoundedRect(float left, float top, float right, float bottom, float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        Path path = new Path();
        // Negative radii are treated as square corners.
        if (topLeftRadius < 0.0F) {
            topLeftRadius = 0.0F;
        }
        if (topRightRadius < 0.0F) {
            topRightRadius = 0.0F;
        }
        if (bottomRightRadius < 0.0F) {
            bottomRightRadius = 0.0F;
        }
        float rightEdgeLength;
        float negativeRadius;
        float width = right - left;
        float height = bottom - top;
        if (bottomLeftRadius < 0.0F) {
            bottomLeftRadius = 0.0F;
        }

        // Each radius is capped at half the shorter side, e.g. a 100 x 40 rectangle allows at most
        // 20. This also keeps every straight edge length below non-negative.
        float shortest = Math.min(width, height);
        float halfShortest = shortest / 2.0F;
        if (topLeftRadius > halfShortest) {
            topLeftRadius = halfShortest;
        }

        if (topRightRadius > halfShortest) {
            topRightRadius = halfShortest;
        }

        if (bottomRightRadius > halfShortest) {
            bottomRightRadius = halfShortest;
        }

        if (bottomLeftRadius > halfShortest) {
            bottomLeftRadius = halfShortest;
        }

        // Only for a square with all four radii at the cap does a circle of diameter shortest
        // replace the path, e.g. 100 x 40 keeps the full-width rounded path.
        if (width == height && topLeftRadius == topRightRadius && topRightRadius == bottomRightRadius && bottomRightRadius == bottomLeftRadius && topLeftRadius == halfShortest) {
            shortest /= 2.0F;
            path.addCircle(left + shortest, top + shortest, shortest, Path.Direction.CW);
        } else {
            // Traced counter-clockwise, starting at the right edge below the top-right corner.
            path.moveTo(right, top + topRightRadius);
            if (topRightRadius > 0.0F) {
                negativeRadius = -topRightRadius;
                path.rQuadTo(0.0F, negativeRadius, negativeRadius, negativeRadius);
            } else {
                // With a zero radius both lines have length zero, so the corner stays square.
                negativeRadius = -topRightRadius;
                path.rLineTo(0.0F, negativeRadius);
                path.rLineTo(negativeRadius, 0.0F);
            }

            // Each straight edge subtracts both neighbouring radii so it ends exactly where the
            // next corner starts.
            path.rLineTo(-(width - topRightRadius - topLeftRadius), 0.0F);
            if (topLeftRadius > 0.0F) {
                negativeRadius = -topLeftRadius;
                path.rQuadTo(negativeRadius, 0.0F, negativeRadius, topLeftRadius);
            } else {
                negativeRadius = -topLeftRadius;
                path.rLineTo(negativeRadius, 0.0F);
                path.rLineTo(0.0F, topLeftRadius);
            }

            path.rLineTo(0.0F, height - topLeftRadius - bottomLeftRadius);
            if (bottomLeftRadius > 0.0F) {
                path.rQuadTo(0.0F, bottomLeftRadius, bottomLeftRadius, bottomLeftRadius);
            } else {
                path.rLineTo(0.0F, bottomLeftRadius);
                path.rLineTo(bottomLeftRadius, 0.0F);
            }

            path.rLineTo(width - bottomLeftRadius - bottomRightRadius, 0.0F);
            if (bottomRightRadius > 0.0F) {
                path.rQuadTo(bottomRightRadius, 0.0F, bottomRightRadius, -bottomRightRadius);
            } else {
                path.rLineTo(bottomRightRadius, 0.0F);
                path.rLineTo(0.0F, -bottomRightRadius);
            }

            // Runs back up to the starting point before close.
            rightEdgeLength = -(height - bottomRightRadius - topRightRadius);
            path.rLineTo(0.0F, rightEdgeLength);
            path.close();
        }

        return path;
    }
}
