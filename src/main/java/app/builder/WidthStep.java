package app.builder;

public interface WidthStep {
    /**
     * Returns HeightStep, so height can only follow width.
     */
    HeightStep setWidth(int width);
}
