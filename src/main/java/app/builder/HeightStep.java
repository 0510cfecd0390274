package app.builder;

public interface HeightStep {
    /**
     * Returns DepthStep, so depth can only be set after height.
     */
    DepthStep setHeight(int height);
}
