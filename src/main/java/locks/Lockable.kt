package locks

/**
 * What LockWrapper implements: take and give back a lock.
 */
interface Lockable {
    fun lock()

    fun unlock()
}
