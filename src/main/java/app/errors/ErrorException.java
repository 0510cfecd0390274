/*
 * Checked exception holding only a message. Every ErrorInfo method delegates to
 * ErrorInfo.ErrorInfoDefaults and passes this instance, so its extras, flags, code and user
 * message all follow the shared defaults. A null message is rejected, but only after the Exception
 * superclass has already received it.
 */
package app.errors;

import java.util.Map;

import app.error.ErrorInfo;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorException extends Exception implements ErrorInfo {

    public ErrorException(String message) {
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

    /**
     * Unlike ChainedException, retryability is left to the defaults here.
     */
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
