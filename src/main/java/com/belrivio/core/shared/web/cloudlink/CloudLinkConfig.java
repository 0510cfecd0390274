package com.belrivio.core.shared.web.cloudlink;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

public final class CloudLinkConfig {
    private static int maxRetries;
    private static long timeout;
    public static final CloudLinkConfig INSTANCE = new CloudLinkConfig();
    private CloudLinkConfig() {
    }
    public final int getMaxRetries() {
        return maxRetries;
    }
    public final long getTimeout() {
        return timeout;
    }
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            return object instanceof CloudLinkConfig;
        }
    }
    @Override
    public int hashCode() {
        // Constant hash is consistent with equals, which treats every CloudLinkConfig as equal.
        return -1142442773;
    }
    @Override
    public String toString() {
        return "Config";
    }
    static {
        maxRetries = 20;
        // The long is a kotlin Duration's raw value, not a millisecond count; read it back as a
        // Duration.
        timeout = DurationKt.toDuration(60, DurationUnit.SECONDS);
    }
}
