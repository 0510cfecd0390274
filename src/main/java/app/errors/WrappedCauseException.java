package app.errors;

import k5.z_2;

public class WrappedCauseException extends Exception {
    public WrappedCauseException(String message, Throwable cause) {
        super(message, cause);
        z_2.j(message, "message");
    }

    public WrappedCauseException(Throwable cause) {
        // A cause with a null message gives an empty message rather than null.
        this(cause.getMessage() != null
                        ? cause.getMessage()
                        : "",
                cause);
        z_2.j(cause, "cause");
    }

}
