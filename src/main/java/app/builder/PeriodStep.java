package app.builder;

public interface PeriodStep {
    /**
     * Returns PulseStep, so the pulse can only be set after the period.
     */
    PulseStep setPeriodMs(int periodMs);
}
