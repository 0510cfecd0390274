package app.coroutines;

import k5.z_2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.k0_2;

/**
 * Makes a scope usable in try-with-resources. close acts on the held coroutine context.
 */
public final class CoroutineScopeHolder implements AutoCloseable, kotlinx.coroutines.CoroutineScope {
    private final kotlin.coroutines.CoroutineContext coroutineContext;

    public CoroutineScopeHolder(kotlin.coroutines.CoroutineContext coroutineContext) {
        z_2.j(coroutineContext, "coroutineContext");
        this.coroutineContext = coroutineContext;
    }

    /**
     * Shares the given scope's context instead of copying it. Closing this holder therefore acts
     * on that scope's context too.
     */
    public CoroutineScopeHolder(CoroutineScope scope) {
        z_2.j(scope, "coroutineScope");
        this(
                scope.getCoroutineContext()
        );
    }

    @Override
    public void close() {
        k0_2.g(getCoroutineContext(), null, 1, null);
    }

    @Override
    public kotlin.coroutines.CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }
}
