/*
 * Checked exception holding a message that answers three ErrorInfo questions with constants. It
 * leaves extras, retryability, code and user message to ErrorInfo.ErrorInfoDefaults.
 */
package app.errors;

import java.util.Map;

import app.error.ErrorInfo;
import kotlin.jvm.internal.Intrinsics;

public final class TerminalException extends Exception implements ErrorInfo {

    public TerminalException(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }

    @Override
    public Map getExtras() {
        return ErrorInfo.ErrorInfoDefaults.getExtras(this);
    }

    /**
     * Reported as both ignorable and fatal, so callers that check either flag see true.
     */
    @Override
    public boolean isIgnorable() {
        return true;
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
        return true;
    }

    /**
     * False even if the default getCode yields a value.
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
