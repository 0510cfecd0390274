package input

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.promise.Task
import java.util.LinkedList

/**
 * The input actions made from one scan of [device], run in order by the accessibility service's
 * queue. The device that scanned is what the layouts for success or error are shown on ([uuid]).
 * A new task is made each time the queue asks for it, so nothing runs before its turn and a
 * package put back after a screen lock runs again; actions that already went out are not sent again.
 */
class ActionPackage(val device: BELRIVIODevice, val actions: LinkedList<InputAction>) {
    val uuid: BELRIVIODevice
        get() = device

    val task: Task<Boolean>
        get() = Task<Boolean> {
            for (action in actions) {
                if (!action.sent) {
                    action.createTask().await()
                }
            }
            true
        }

    override fun toString(): String = "ActionPackage(device=${device.address}, actions=${actions.size})"
}
