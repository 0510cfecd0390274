/*
 * Checked exception holding a message that delegates each of its seven ErrorInfo overrides to
 * ErrorInfo.ErrorInfoDefaults, with itself as the subject, and replaces no default. A null message
 * throws from Intrinsics.checkNotNullParameter, but only after Exception's constructor has taken
 * it.
 */
package app.errors;

import java.util.Map;

import app.error.ErrorInfo;
import kotlin.jvm.internal.Intrinsics;

public final class InvalidArgumentException extends Exception implements ErrorInfo {

    /**
     * This is the only constructor, so no cause can be attached.
     */
    public InvalidArgumentException(String message) {
        super(message);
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

    @Override
    public boolean isRetryable() {
        return ErrorInfo.ErrorInfoDefaults.isRetryable(this);
    }

    @Override
    public String getCode() {
        return ErrorInfo.ErrorInfoDefaults.getCode(this);
    }

    @Override
    public boolean isFatal() {
        return ErrorInfo.ErrorInfoDefaults.isFatal(this);
    }

    @Override
    public boolean hasCode() {
        return ErrorInfo.ErrorInfoDefaults.hasCode(this);
    }

    @Override
    public String getUserMessage() {
        return ErrorInfo.ErrorInfoDefaults.getUserMessage(this);
    }
}
