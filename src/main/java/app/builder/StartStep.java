package app.builder;

public interface StartStep {
    /**
     * Entry step: disable must be called before width can be set.
     */
    WidthStep disable();
}
