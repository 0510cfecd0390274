/*
 * Final BaseException subclass with matching message-only and message-plus-cause constructors. In
 * both, the superclass checks reject null arguments before the subclass's own checks run.
 */
package app.errors;

import kotlin.jvm.internal.Intrinsics;

/**
 * Repeats the superclass's Intrinsics.checkNotNullParameter calls on the same arguments.
 */
public final class SimpleException extends BaseException {


    public SimpleException(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }
    public SimpleException(String message, Throwable cause) {
        super(message, cause);
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(cause, "cause");
    }

}
