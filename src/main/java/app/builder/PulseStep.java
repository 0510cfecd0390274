package app.builder;

public interface PulseStep {
    /**
     * Returns Builder, so build is reachable only after the pulse.
     */
    Builder setPulseMs(int pulseMs);
}
