/*
 * An IOException that carries an HTTP status code, and every constructor also puts that code into
 * the message.
 */
package mimera;

import java.io.IOException;

public final class HttpException extends IOException {
    private final int statusCode;

    public HttpException(String message, int statusCode) {
        this(message, statusCode, null);
    }

    public HttpException(String message, int statusCode, Throwable cause) {
        // The code is appended to the message, so HttpException(404) gives "Http request failed,
        // status code: 404".
        super(message + ", status code: " + statusCode, cause);
        this.statusCode = statusCode;
    }

    public HttpException(int statusCode) {
        this("Http request failed", statusCode);
    }
}
