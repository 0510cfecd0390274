/*
 * Wraps another source and forwards reads, close and timeout to it unchanged; subclasses override
 * read to watch or change the bytes passing through.
 */
package okio;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * A source that forwards calls to another source.
 */
public abstract class ForwardingSource implements Source {
    private final Source delegate;

    public ForwardingSource(Source delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
    }

    /**
     * Returns the delegate's count as-is, including whatever value it uses to signal the end.
     */
    @Override
    public long read(@NotNull Buffer sink, long byteCount) {
        Intrinsics.checkNotNullParameter(sink, "sink");
        return this.delegate.read(sink, byteCount);
    }

    @Override
    public void close() throws IOException {
        this.delegate.close();
    }

    @Override
    @NotNull
    public Timeout timeout() {
        return this.delegate.timeout();
    }

    /**
     * Prints the runtime class's simple name around the delegate, so nested wrappers show their
     * whole chain.
     */
    @Override
    @NotNull
    public String toString() {
        return this.getClass().getSimpleName() + '(' + this.delegate + ')';
    }
}
