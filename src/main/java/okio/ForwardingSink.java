/*
 * Passes every Sink call unchanged to a wrapped sink, so a subclass overrides only the calls it
 * wants to observe or alter, such as write. The delegate is set once at construction and is
 * checked to be non-null.
 */
package okio;

import java.io.IOException;

import kotlin.ReplaceWith;
import kotlin.jvm.JvmName;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * A sink that forwards calls to another.
 */
public abstract class ForwardingSink implements Sink {
    @NotNull
    private final Sink delegate;

    public ForwardingSink(@NotNull Sink delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
    }

    /** @deprecated moved to val */
    @NotNull
    @JvmName(name = "-deprecated_delegate")
    @kotlin.Deprecated(level = kotlin.DeprecationLevel.ERROR, message = "moved to val", replaceWith = @ReplaceWith(expression = "delegate", imports = {}))
    public final Sink _deprecated_delegate() {
        // The ERROR deprecation level makes Kotlin calls to this method fail to compile; it
        // returns the same delegate as delegate().
        return delegate;
    }

    @NotNull
    @JvmName(name = "delegate")
    public final Sink delegate() {
        return delegate;
    }

    /**
     * Forwards the byte count unchanged, so the delegate alone decides how the bytes are taken
     * from source.
     */
    @Override
    public void write(@NotNull Buffer source, long byteCount) {
        Intrinsics.checkNotNullParameter(source, "source");
        delegate.write(source, byteCount);
    }

    @Override
    public void flush() throws IOException {
        delegate.flush();
    }

    @NotNull
    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }

    @Override
    public void close() {
        delegate.close();
    }

    /**
     * Uses the runtime class's simple name, so a subclass named CountingSink prints
     * CountingSink(...); an anonymous subclass has an empty simple name and prints only the
     * parentheses and the delegate.
     */
    @Override
    @NotNull
    public String toString() {
        return getClass().getSimpleName() + '(' + delegate + ')';
    }
}
