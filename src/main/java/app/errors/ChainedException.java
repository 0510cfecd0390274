/*
 * Checked exception carrying a message and a cause, with most ErrorInfo answers taken from
 * ErrorInfo.ErrorInfoDefaults. Only the message is null-checked, so the cause may be null.
 */
package app.errors;

import java.util.Map;

import app.error.ErrorInfo;
import kotlin.jvm.internal.Intrinsics;

public final class ChainedException extends Exception implements ErrorInfo {

    public ChainedException(String message, Throwable cause) {
        super(message, cause);
        Intrinsics.checkNotNullParameter(message, "message");
    }

    @Override
    public Map getExtras() {
        return ErrorInfo.ErrorInfoDefaults.getExtras(this);
    }

    @Override
    public boolean isIgnorable() {
        return ErrorInfo.ErrorInfoDefaults.isIgnorable(this);
    }

    /**
     * Returns false instead of the shared default, so callers never treat this exception as
     * retryable.
     */
    @Override
    public boolean isRetryable() {
        return false;
    }

    @Override
    public String getCode() {
        return ErrorInfo.ErrorInfoDefaults.getCode(this);
    }

    @Override
    public boolean isFatal() {
        return ErrorInfo.ErrorInfoDefaults.isFatal(this);
    }

    /**
     * Also false, whatever getCode returns.
     */
    @Override
    public boolean hasCode() {
        return false;
    }

    @Override
    public String getUserMessage() {
        return ErrorInfo.ErrorInfoDefaults.getUserMessage(this);
    }
}
