/*
 * Checked exception wrapping a cause, with a message that is either given or taken from the cause.
 */
package app.errors;

import kotlin.jvm.internal.Intrinsics;

public class WrappedCauseException extends Exception {
    public WrappedCauseException(String message, Throwable cause) {
        super(message, cause);
        Intrinsics.checkNotNullParameter(message, "message");
    }

    public WrappedCauseException(Throwable cause) {
        // A null cause message becomes an empty string, so the message check in the delegated
        // constructor passes. getMessage() runs before the cause null check.
        this(cause.getMessage() != null
                        ? cause.getMessage()
                        : "",
                cause);
        Intrinsics.checkNotNullParameter(cause, "cause");
    }

}
