package concurrent.util;

/**
 * Base for futures that can report their failure directly.
 */
public abstract class FutureFailure {

    protected FutureFailure() {}

    /**
     * Returns this future's failure as reported by the implementation.
     *
     * @return The custom future's failure.
     */
    protected abstract Throwable tryInternalFastPathGetFailure();
}
