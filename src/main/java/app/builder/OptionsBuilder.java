package app.builder;

/**
 * Steps run in a fixed order: disable, width, height, depth, then build. Each setter returns this,
 * narrowed to the next step.
 */
public abstract class OptionsBuilder implements StartStep, WidthStep, HeightStep, DepthStep, Builder {
    private boolean enabled = true;
    private int width;
    /**
     * Height and depth keep 500 and 200 unless set; width stays 0.
     */
    private int height = 500;
    private int depth = 200;

    @Override
    public Builder setDepth(int depth) {
        this.depth = depth;
        return this;
    }

    @Override
    public HeightStep setWidth(int width) {
        this.width = width;
        return this;
    }

    @Override
    public DepthStep setHeight(int height) {
        this.height = height;
        return this;
    }

    @Override
    public WidthStep disable() {
        this.enabled = false;
        return this;
    }

    public final int getHeight() {
        return this.height;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final int getDepth() {
        return this.depth;
    }

    public final int getWidth() {
        return this.width;
    }
}
