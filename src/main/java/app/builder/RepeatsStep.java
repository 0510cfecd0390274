package app.builder;

public interface RepeatsStep {
    /**
     * Returns PeriodStep, so the period can only follow the repeats.
     */
    PeriodStep setRepeats(int repeats);
}
