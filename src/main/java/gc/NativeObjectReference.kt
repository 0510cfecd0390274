/*
 * Tracks native pointers through phantom references so they can be released once their
 * LongPointerWrapper becomes unreachable. Each reference links itself into one shared,
 * synchronized, doubly linked list when it is built, which keeps the reference object itself
 * reachable until release unlinks it. release makes the native call under the context lock,
 * guarded by the wrapper's released flag, so the call happens at most once per pointer.
 */
package gc

import io.realm.kotlin.internal.interop.I_2
import io.realm.kotlin.internal.interop.LongPointerWrapper
import java.lang.ref.PhantomReference
import java.lang.ref.ReferenceQueue
import java.util.concurrent.atomic.AtomicBoolean

class NativeObjectReference(
    private val context: NativeContext,
    referent: LongPointerWrapper,
    queue: ReferenceQueue<LongPointerWrapper>
) : PhantomReference<LongPointerWrapper>(referent, queue) {

    private var prev: NativeObjectReference? = null
    private var next: NativeObjectReference? = null

    /**
     * These are copied from the referent up front because a phantom reference's get always returns
     * null, so the wrapper cannot be read later.
     */
    private val released: AtomicBoolean = referent.released
    private val ptr: Long = referent.ptr

    init {
        refList.add(this)
    }

    fun release() {
        synchronized(context) {
            // Only the caller that flips released from false to true reaches the native call.
            if (released.compareAndSet(false, true)) {
                I_2.N1(ptr)
            }
        }
        refList.remove(this)
    }

    companion object {
        private val refList: ReferenceList = ReferenceList()

        private fun getNext(ref: NativeObjectReference): NativeObjectReference? {
            return ref.next
        }

        private fun getPrev(ref: NativeObjectReference): NativeObjectReference? {
            return ref.prev
        }

        private fun setNext(ref: NativeObjectReference, next: NativeObjectReference?) {
            ref.next = next
        }

        private fun setPrev(ref: NativeObjectReference, prev: NativeObjectReference?) {
            ref.prev = prev
        }
    }

    private class ReferenceList {
        private var head: NativeObjectReference? = null

        @Synchronized
        fun add(ref: NativeObjectReference) {
            setPrev(ref, null)
            setNext(ref, head)
            head?.let { setPrev(it, ref) } // Update the old head if found
            head = ref
        }

        @Synchronized
        fun remove(ref: NativeObjectReference) {
            val next = getNext(ref)
            val prev = getPrev(ref)
            setNext(ref, null)
            setPrev(ref, null)
            if (prev != null) {
                setNext(prev, next)
            } else {
                // With no predecessor the reference is the head, so its successor becomes the new
                // head.
                head = next
            }
            if (next != null) {
                setPrev(next, prev)
            }
        }
    }
}
