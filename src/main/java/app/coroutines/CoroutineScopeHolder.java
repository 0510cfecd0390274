/*
 * Wraps a coroutine context as a CoroutineScope that can be closed, so it fits try-with-resources.
 * The second constructor reuses another scope's context, so closing the holder also cancels that
 * scope's Job. close passes no cause, and a context without a Job is left as it is.
 */
package app.coroutines;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

public final class CoroutineScopeHolder implements AutoCloseable, kotlinx.coroutines.CoroutineScope {
    private final kotlin.coroutines.CoroutineContext coroutineContext;

    public CoroutineScopeHolder(kotlin.coroutines.CoroutineContext coroutineContext) {
        Intrinsics.checkNotNullParameter(coroutineContext, "coroutineContext");
        this.coroutineContext = coroutineContext;
    }

    public CoroutineScopeHolder(CoroutineScope scope) {
        this(
                scope.getCoroutineContext()
        );
        Intrinsics.checkNotNullParameter(scope, "coroutineScope");
    }

    @Override
    public void close() {
        JobKt.cancel(getCoroutineContext(), (java.util.concurrent.CancellationException) null);
    }

    @Override
    public kotlin.coroutines.CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }
}
