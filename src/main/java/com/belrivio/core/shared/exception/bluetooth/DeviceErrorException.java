package com.belrivio.core.shared.exception.bluetooth;

import java.util.Map;

import app.error.ErrorInfo;
import kotlin.jvm.internal.Intrinsics;

/**
 * Non Ignorable Exception.
 */
public final class DeviceErrorException extends Throwable implements ErrorInfo {
    /**
     * Extends Throwable directly rather than RuntimeException, so Java callers see it as a checked
     * exception.
     */
    public DeviceErrorException(String message, Throwable cause) {
        super(message, cause);
    }

    @Override
    public boolean isRetryable() {
        // Not retryable, so BELRIVIOExceptionInfo counts it as neither ignorable nor sentry-ignorable.
        return false;
    }

    @Override
    public boolean isIgnorable() {
        // Always false: this error must not be ignored, as the class documentation states.
        return false;
    }

    public DeviceErrorException(String message) {
        this(message, null);
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
