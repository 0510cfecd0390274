/*
 * Checked exception holding a message, whose ErrorInfo answers come from
 * ErrorInfo.ErrorInfoDefaults except for hasCode. The message is null-checked after the superclass
 * constructor runs.
 */
package app.errors;

import java.util.Map;

import app.error.ErrorInfo;
import kotlin.jvm.internal.Intrinsics;

public final class FatalException extends Exception implements ErrorInfo {

    public FatalException(String message) {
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

    /**
     * Returns true regardless of what the default getCode yields for this instance, so callers
     * that branch on hasCode take the coded path.
     */
    @Override
    public boolean hasCode() {
        return true;
    }

    @Override
    public String getUserMessage() {
        return ErrorInfo.ErrorInfoDefaults.getUserMessage(this);
    }
}
