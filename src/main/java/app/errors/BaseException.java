/*
 * Checked exception base that rejects a null message, and in the two-argument form a null cause,
 * after the Exception superclass has been built.
 */
package app.errors;

import kotlin.jvm.internal.Intrinsics;

public class BaseException extends Exception {
    public BaseException(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }
    public BaseException(String message, Throwable cause) {
        super(message, cause);
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(cause, "cause");
    }
}
