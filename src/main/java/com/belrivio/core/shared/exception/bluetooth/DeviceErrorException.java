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
    public Map getDetails() {
        return ErrorInfo.ErrorInfoDefaults.getDetails(this);
    }

    @Override
    public boolean shouldReport() {
        return ErrorInfo.ErrorInfoDefaults.shouldReport(this);
    }

    @Override
    public boolean isRetryable() {
        // Always retryable, so callers may repeat the failed device operation.
        return true;
    }

    @Override
    public String getTitle() {
        return ErrorInfo.ErrorInfoDefaults.getTitle(this);
    }

    @Override
    public boolean shouldLog() {
        return ErrorInfo.ErrorInfoDefaults.shouldLog(this);
    }

    @Override
    public boolean isIgnorable() {
        // Always false: this error must not be ignored, as the class documentation states.
        return false;
    }

    @Override
    public String getDescription() {
        return ErrorInfo.ErrorInfoDefaults.getDescription(this);
    }

    public DeviceErrorException(String message) {
        this(message, null);
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
