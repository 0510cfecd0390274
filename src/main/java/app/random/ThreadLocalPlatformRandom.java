/*
 * Backs the Kotlin Random API with ThreadLocalRandom: each call fetches the calling thread's
 * generator, so no generator is shared between threads.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.AbstractPlatformRandom;

import org.jetbrains.annotations.NotNull;

public final class ThreadLocalPlatformRandom extends AbstractPlatformRandom {
    @Override
    @NotNull
    public Random getImpl() {
        // The instance returned belongs to the current thread and should not be handed to another
        // thread.
        ThreadLocalRandom current = ThreadLocalRandom.current();
        Intrinsics.checkNotNullExpressionValue(current, "current(...)");
        return current;
    }

    @Override
    public double nextDouble(double from) {
        // The argument is the exclusive upper bound, so results lie in [0, from);
        // ThreadLocalRandom throws IllegalArgumentException for a bound that is not positive.
        return ThreadLocalRandom.current().nextDouble(from);
    }

    @Override
    public int nextInt(int from, int until) {
        // The range is from inclusive to until exclusive, so (1, 4) yields 1, 2 or 3.
        return ThreadLocalRandom.current().nextInt(from, until);
    }

    @Override
    public long nextLong(long from) {
        return ThreadLocalRandom.current().nextLong(from);
    }

    @Override
    public long nextLong(long from, long until) {
        return ThreadLocalRandom.current().nextLong(from, until);
    }
}
