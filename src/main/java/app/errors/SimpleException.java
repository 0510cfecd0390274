package app.errors;

import k5.z_2;

/**
 * Repeats the superclass's z_2.j calls on the same arguments.
 */
public final class SimpleException extends BaseException {


    public SimpleException(String message) {
        super(message);
        z_2.j(message, "message");
    }
    public SimpleException(String message, Throwable cause) {
        super(message, cause);
        z_2.j(message, "message");
        z_2.j(cause, "cause");
    }

}
