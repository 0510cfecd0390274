package app.builder;

public interface StartStep {
    /**
     * Entry step: disable must be called before the repeats can be set.
     */
    RepeatsStep disable();
}
