package app.coroutines;

import k5.z_2;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.h_2;
import kotlin.s_2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.O_2;
import kotlinx.coroutines.y0_2;

public abstract class CoroutineScopeKt {
    /**
     * Wraps the receiver without copying its context.
     */
    public static final CoroutineScopeHolder asAutoCloseable(CoroutineScope coroutineScope) {
        z_2.j(coroutineScope, "<this>");
        return new CoroutineScopeHolder(coroutineScope);
    }

    public static final CoroutineScopeHolder createMainScope() {
        CoroutineContext immediate;
        // If obtaining the main dispatcher throws, the catch falls back to h_2.c instead of
        // failing scope creation.
        try {
            immediate = O_2.c().getImmediate();
        } catch (s_2 | IllegalStateException e) {
            // No main dispatcher available: fall back to the fallback context
            immediate = h_2.c;
        }
        return new CoroutineScopeHolder(
                immediate.plus(
                        y0_2.b(null, 1, null)
                )
        );
    }
}
