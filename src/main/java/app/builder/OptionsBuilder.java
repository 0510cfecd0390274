package app.builder;

/**
 * Steps run in a fixed order: disable, repeats, period, pulse, then build. Each setter returns this,
 * narrowed to the next step.
 */
public abstract class OptionsBuilder implements StartStep, RepeatsStep, PeriodStep, PulseStep, Builder {
    private boolean enabled = true;
    private int repeats;
    /**
     * Period and pulse keep 500 and 200 unless set; repeats stays 0.
     */
    private int periodMs = 500;
    private int pulseMs = 200;

    @Override
    public Builder setPulseMs(int pulseMs) {
        this.pulseMs = pulseMs;
        return this;
    }

    @Override
    public PeriodStep setRepeats(int repeats) {
        this.repeats = repeats;
        return this;
    }

    @Override
    public PulseStep setPeriodMs(int periodMs) {
        this.periodMs = periodMs;
        return this;
    }

    @Override
    public RepeatsStep disable() {
        this.enabled = false;
        return this;
    }

    public final int getPeriodMs() {
        return this.periodMs;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final int getPulseMs() {
        return this.pulseMs;
    }

    public final int getRepeats() {
        return this.repeats;
    }
}
