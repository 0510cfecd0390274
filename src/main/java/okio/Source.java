package okio;

import java.io.Closeable;
import java.io.IOException;

/** Supplies a stream of bytes. */
public interface Source extends Closeable {
    /**
     * Reads up to {@code byteCount} bytes from this source into {@code sink}.
     */
    long read(Buffer sink, long byteCount);

    @Override
    void close() throws IOException;

    /**
     * Timeout that applies to reads from this source.
     */
    Timeout timeout();
}
