package concurrent.util;

/**
 * Reads the failure of a {@link FutureFailure}.
 */
public abstract class Failures {

    /**
     * Returns the failure reported by the given future.
     *
     * @param future Future used to get value from.
     * @return The Throwable reported by the future.
     */
    public static Throwable failureOf(FutureFailure future) {
        return future.tryInternalFastPathGetFailure();
    }

}
