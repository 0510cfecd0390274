package app.errors;

import k5.z_2;

/**
 * Offers a message-only constructor and a message-and-cause constructor.
 */
public class BaseException extends Exception {
    public BaseException(String message) {
        super(message);
        z_2.j(message, "message");
    }
    public BaseException(String message, Throwable cause) {
        super(message, cause);
        z_2.j(message, "message");
        z_2.j(cause, "cause");
    }
}
