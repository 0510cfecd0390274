package mimera;

import java.io.IOException;

public final class HttpException extends IOException {
    private final int statusCode;

    public HttpException(String str, int statusCode) {
        this(str, statusCode, null);
    }

    public HttpException(String str, int statusCode, Throwable th) {
        // The status code is appended to the message, for example "Http request failed, status
        // code: 404".
        super(str + ", status code: " + statusCode, th);
        this.statusCode = statusCode;
    }

    public HttpException(int statusCode) {
        this("Http request failed", statusCode);
    }
}
