package app.scheduling;

import io.reactivex.Scheduler;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

public abstract class SchedulerHooks {
    private static volatile Function hook;

    public static Scheduler createScheduler(Callable schedulerCallable) {
        if (schedulerCallable == null) {
            throw new NullPointerException("scheduler == null");
        } else {
            // Read the volatile field once so the null check and the call below use the same hook
            // even if another thread replaces it meanwhile.
            Function hook = SchedulerHooks.hook;
            return hook == null ? callScheduler(schedulerCallable) : applyHookScheduler(hook, schedulerCallable);
        }
    }

    /**
     * Exceptions.propagate rethrows runtime exceptions and errors as they are and wraps checked
     * ones, so callers see only unchecked failures.
     */
    static Object applyFunction(Function function, Object obj) {
        try {
            return function.apply(obj);
        } catch (Throwable throwable) {
            throw Exceptions.propagate(throwable);
        }
    }

    /**
     * The hook gets the callable itself rather than a built scheduler, and a null result from it
     * is rejected.
     */
    static Scheduler applyHookScheduler(Function function, Callable callable) {
        Scheduler scheduler = (Scheduler) applyFunction(function, callable);
        if (scheduler != null) {
            return scheduler;
        }
        throw new NullPointerException("Scheduler Callable returned null");
    }

    static Scheduler callScheduler(Callable callable) {
        try {
            Scheduler scheduler = (Scheduler) callable.call();
            if (scheduler != null) {
                return scheduler;
            }
            // Thrown inside the try, but as a runtime exception it passes through propagate
            // unchanged.
            throw new NullPointerException("Scheduler Callable returned null");
        } catch (Throwable throwable) {
            throw Exceptions.propagate(throwable);
        }
    }
}
