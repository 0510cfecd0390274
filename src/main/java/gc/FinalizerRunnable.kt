/*
 * Blocks on a reference queue in an endless loop, releasing each dequeued NativeObjectReference,
 * and stops only when interrupted.
 */
package gc

import io.realm.kotlin.internal.interop.LongPointerWrapper
import java.lang.ref.ReferenceQueue

class FinalizerRunnable(
    private val referenceQueue: ReferenceQueue<LongPointerWrapper>
) : Runnable {

    override fun run() {
        while (true) {
            try {
                val reference = referenceQueue.remove()
                (reference as NativeObjectReference).release()
            } catch (e: InterruptedException) {
                // Catching InterruptedException clears the interrupt flag, so it is set again here
                // for code further up the thread.
                Thread.currentThread().interrupt()
                println("The FinalizerRunnable thread has been interrupted. Native resources cannot be freed anymore")
                break
            }
        }
    }
}
