/*
 * Declares a byte destination that takes bytes from a Buffer and has a timeout; close drops
 * IOException from its signature while flush keeps it.
 */
package okio;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface Sink extends Closeable, Flushable {
    @Override
    void close();

    @Override
    void flush() throws IOException;

    Timeout timeout();

    void write(Buffer source, long byteCount);
}
