/*
 * Declares a buffered source that also works as a ReadableByteChannel for NIO code. Its reading
 * methods are declared to throw EOFException, while exhausted and request answer with a boolean
 * instead of throwing.
 */
package okio;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;

/**
 * A source that keeps an internal buffer.
 */
public interface BufferedSource extends Source, ReadableByteChannel {

    Buffer buffer();

    boolean exhausted();

    Buffer getBuffer();

    BufferedSource peek();

    InputStream inputStream();

    void require(long byteCount) throws EOFException;

    boolean request(long byteCount);

    long indexOf(ByteString bytes);

    long indexOfElement(ByteString targetBytes);

    short readShortLe() throws EOFException;

    byte readByte() throws EOFException;

    void skip(long byteCount) throws EOFException;

    long readLongLe() throws EOFException;

    int readIntLe() throws EOFException;

    String readUtf8(long byteCount) throws EOFException;

    int select(Options options) throws EOFException;

    byte[] readByteArray() throws EOFException;
}
