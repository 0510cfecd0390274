/*
 * Extends both Sink and WritableByteChannel, so one object serves okio callers and NIO channel
 * code; the write methods return a BufferedSink, which lets calls be chained.
 */
package okio;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

/**
 * A sink that keeps a buffer internally.
 */
public interface BufferedSink extends Sink, WritableByteChannel {

    Buffer getBuffer();

    BufferedSink writeUtf8(String string);

    BufferedSink writeUtf8(String string, int beginIndex, int endIndex);

    BufferedSink write(byte[] source);

    BufferedSink writeByte(int b);

    long writeAll(Source source);

    @Override
    void flush() throws IOException;

    BufferedSink emitCompleteSegments();

    OutputStream outputStream();
}
