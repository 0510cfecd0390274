package app.builder;

public interface DepthStep {
    /**
     * Returns Builder, so build is reachable only after depth.
     */
    Builder setDepth(int depth);
}
