package com.belrivio.core.android.platform

/**
 * Posts work to the main thread or to a background thread, either at once or after a delay.
 */
interface HandlerInterface {
    /**
     * Post a runnable to a background thread which runs shortly after the specified amount of time.
     *
     * @param delayMillis the delay time in milliseconds for the runnable to actually run
     * @param runnable the runnable to run in the background delayed by `delayMillis`
     */
    fun postDelayedBackground(delayMillis: Long, runnable: Runnable?)

    /**
     * Post a runnable to a background thread which runs shortly after the specified amount of time.
     *
     * @param delayMillis the delay time in milliseconds for the runnable to actually run
     * @param runnable the runnable to run in the background delayed by `delayMillis`
     */
    fun postDelayedBackground(delayMillis: Long, runnable: () -> Unit) {
        // The lambda overloads wrap the function in a Runnable and delegate, so an implementation
        // only needs the three Runnable methods.
        postDelayedBackground(delayMillis, Runnable(runnable))
    }


    /**
     * Post a runnable to the main thread which runs shortly after the specified amount of time.
     *
     * @param delayMillis the delay time in milliseconds for the runnable to actually run
     * @param runnable the runnable to run on the main thread delayed by `delayMillis`
     */
    fun postToMainDelayed(delayMillis: Long, runnable: Runnable?)

    /**
     * Post a runnable to the main thread which runs shortly after the specified amount of time.
     *
     * @param delayMillis the delay time in milliseconds for the runnable to actually run
     * @param runnable the runnable to run on the main thread delayed by `delayMillis`
     */
    fun postToMainDelayed(delayMillis: Long, runnable: () -> Unit) {
        postToMainDelayed(delayMillis, Runnable(runnable))
    }


    /**
     * Post a runnable to the main thread of the application.
     *
     * @param runnable the runnable to run on the main thread
     */
    fun postToMainThread(runnable: Runnable?)

    /**
     * Post a runnable to the main thread of the application.
     *
     * @param runnable the runnable to run on the main thread
     */
    fun postToMainThread(runnable: () -> Unit) {
        postToMainThread(Runnable(runnable))
    }
}
