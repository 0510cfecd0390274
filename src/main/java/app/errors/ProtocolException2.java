package app.errors;

import kotlin.jvm.internal.Intrinsics;

/**
 * Carries a message only; the remaining WrappedException arguments come from its defaulting
 * constructor.
 */
public final class ProtocolException2 extends WrappedException {
    public ProtocolException2(String s) {
        // Synthetic default-arguments constructor: the second parameter takes its default value.
        super(s, null);
        Intrinsics.checkNotNullParameter(s, "s");
    }
}
