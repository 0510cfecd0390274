package app.errors;

import k5.z_2;

/**
 * Carries a message only; the remaining WrappedException arguments come from its defaulting
 * constructor.
 */
public final class ProtocolException2 extends WrappedException {
    public ProtocolException2(String s) {
        // Synthetic default-arguments constructor: the second parameter takes its default value.
        super(s, null, 2, null);
        z_2.j(s, "s");
    }
}
