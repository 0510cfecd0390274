/*
 * Checked exception with the three usual constructors: no argument, a message only, or a wrapped
 * cause.
 */
package app.barcode.writer;

public final class WriterException extends java.lang.Exception {

    public WriterException() {
        super();
    }

    public WriterException(java.lang.String s) {
        super(s);
    }

    public WriterException(java.lang.Throwable th) {
        super(th);
    }
}
