package app.input

import com.belrivio.core.shared.promise.Task

/**
 * Something that hands out a fresh task for its job each time it is asked (an input action the
 * accessibility service runs from its queue). Providers that remember whether their job already
 * went out (a HID key press) keep that in [sent]; the others always report false.
 */
interface TaskProvider<T> {
    var sent: Boolean
        get() = false
        set(value) {}

    fun createTask(): Task<T>
}
