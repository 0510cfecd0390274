/*
 * Supplies defaults for every nested scroll hook, so an implementer overrides only the hooks it
 * needs. Both scroll defaults ignore their arguments and return Offset.Companion.c(). Both fling
 * defaults pass everything to static helpers that ignore it and return a boxed
 * Velocity.Companion.a() at once, leaving the continuation unused.
 */
package nestedscroll;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.unit.Velocity;

import kotlin.coroutines.Continuation;

/**
 * Receives scroll and fling events of a nested scrolling chain.
 */
public interface NestedScrollCallback {
    public default long onPreScroll_OzD1aCk(long available, int source) {
        return Offset.Companion.c();
    }

    public default Object onPreFling_QWom1Mo(
            long available,
            Continuation continuation
    ) {
        return onPreFlingDefault(this, available, continuation);
    }

    public default long onPostScroll_DzOQY0M(
            long consumed,
            long available,
            int source
    ) {
        return Offset.Companion.c();
    }

    public default Object onPostFling_RZ2iAVY(
            long consumed,
            long available,
            Continuation continuation
    ) {
        return onPostFlingDefault(this, consumed, available, continuation);
    }

    /**
     * The static helpers take the callback as an explicit argument, and none of their parameters
     * affects the result.
     */
    static Object onPostFlingDefault(NestedScrollCallback callback, long consumed, long available, Continuation continuation) {
        return Velocity.box_impl(Velocity.Companion.a());
    }

    static Object onPreFlingDefault(NestedScrollCallback callback, long available, Continuation continuation) {
        return Velocity.box_impl(Velocity.Companion.a());
    }
}
