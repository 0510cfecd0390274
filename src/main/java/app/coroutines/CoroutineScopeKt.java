package app.coroutines;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.NotImplementedError;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public abstract class CoroutineScopeKt {
    /**
     * Wraps the receiver without copying its context.
     */
    public static final CoroutineScopeHolder asAutoCloseable(CoroutineScope coroutineScope) {
        Intrinsics.checkNotNullParameter(coroutineScope, "<this>");
        return new CoroutineScopeHolder(coroutineScope);
    }

    public static final CoroutineScopeHolder createMainScope() {
        CoroutineContext immediate;
        // If obtaining the main dispatcher throws, the catch falls back to EmptyCoroutineContext instead of
        // failing scope creation.
        try {
            immediate = Dispatchers.getMain().getImmediate();
        } catch (NotImplementedError | IllegalStateException e) {
            // No main dispatcher available: fall back to the fallback context
            immediate = EmptyCoroutineContext.INSTANCE;
        }
        return new CoroutineScopeHolder(
                immediate.plus(
                        SupervisorKt.SupervisorJob((kotlinx.coroutines.Job) null)
                )
        );
    }
}
