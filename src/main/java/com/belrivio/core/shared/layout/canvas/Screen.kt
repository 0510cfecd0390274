/*
 * Keeps the elements drawn on one device screen, sends only the changes since the last send, and
 * remembers what the device was last sent. drawElement and clearElement edit the drawn list and
 * queue completion handlers. sendAllUpdates, which runs one call at a time under a mutex, compares
 * the sorted list with the sent cache slot by slot. It packs the changed slots into batched
 * requests and sends them. Devices below MULTI_UPDATE_VERSION get 16 slots and receive elements
 * one call at a time. clearSentCache makes the next send hide the screen and rebuild the cache
 * from nothing.
 */
package com.belrivio.core.shared.layout.canvas

import com.belrivio.core.shared.data.WeakHolder
import com.belrivio.core.shared.layout.manager.LayoutManagerApi
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.textprotocol.request.SetMultipleElementsRequest
import com.belrivio.core.shared.textprotocol.request.SetMultipleElementsRequest.Element
import com.belrivio.core.shared.util.Version
import app.error.reportError
import app.errors.FatalException
import app.errors.SimpleException
import io.sentry.ISpan
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class Screen internal constructor(val screenNumber: Int,
                                  api: LayoutManagerApi? = null) {

    companion object {
        /**
         * Protocol versions below this one count as legacy in isLegacy.
         */
        val MULTI_UPDATE_VERSION = Version("0.10")

        // Older protocols only offer the two standard font sizes.
        val minFontSizeProtocolVersion = Version("0.10")

        private val TAG = Screen::class.simpleName!!
    }

    /**
     * Cache of the last element sent to each slot, indexed by elementId and sized for the
     * non-legacy maximum of 64; null means the slot holds nothing known.
     */
    private val sentElements = arrayOfNulls<Element>(64)

    /**
     * Drawn elements in insertion order; their ids are only provisional until sortedElements
     * renumbers them.
     */
    private val elements = mutableListOf<Element>()

    val maxElementCount: Int
        get() = if(isLegacy) 16 else 64

    var api = api
        internal set

    private val mutex = Mutex()

    /**
     * Set by clearSentCache and consumed by the next sendAllUpdates.
     */
    private var didReset = false

    /**
     * Filled by drawElement and clearElement and drained only by clearHandlersAndReturn.
     */
    internal val completionHandlers = mutableListOf<(Boolean) -> Unit>()

    /**
     * code is the value of each type; isLegacy marks the types that legacy screens accept, and
     * TEXT and RECT are not among them.
     */
    enum class ElementType {
        NONE {
            override val isLegacy = true
        },
        TEXT {
            override val code = 6
        },
        ICON {
            override val code = 1
            override val isLegacy = true
        },
        BATTERY {
            override val code = 4
            override val isLegacy = true
        },
        RECT {
            override val code = 7
        },
        LEGACY_TEXT{
            override val code = 2
            override val isLegacy = true
        },
        LEGACY_BIG_TEXT{
            override val code = 5
            override val isLegacy = true
        },
        LEGACY_RECT{
            override val code = 3
            override val isLegacy  = true
        };

        open val code = 0
        open val isLegacy = false

        override fun toString(): String {
            return super.toString() + " ($code)"
        }
    }

    /**
     * A slot is pending when the sorted element differs from the cached one (on legacy screens,
     * for legacy types only) or when the cached entry carries a different id than its slot, for
     * example when the slot is null.
     */
    private val pendingElements
        get() = sortedElements.take(maxElementCount).filterIndexed { index, element ->
            (sentElements[index] != element && (!isLegacy || element?.type?.isLegacy != false))
                    || sentElements[index]?.elementId != index
        }

    private val sortedElements: List<Element>
        get() {
            // Drops elements whose canvas has been collected, then sorts by canvas zIndex and then
            // order, and renumbers ids by position; for example, zIndex 1/order 0 and zIndex
            // 0/order 5 become ids 1 and 0.
            return elements.filter { it.extra?.referent != null }.sortedWith( compareBy<Element>(
                { (it.extra?.referent as? CanvasRenderer)?.zIndex ?: 0 },
                { it.order }
            )).mapIndexed {i, element ->
                element.copy(elementId = i)
            }
        }

    val hasPendingElements
        get() = pendingElements.isNotEmpty()

    /**
     * Example: protocol 0.9 compares below 0.10, so the screen is legacy; with no api or version
     * it is not.
     */
    val isLegacy
        get() = api?.device?.deviceVersions?.protocolVersion?.let {
            it.compareTo(MULTI_UPDATE_VERSION) == -1
        } ?: false

    fun drawElement(
        type: ElementType,
        rect: Rect2,
        value: ByteArray,
        canvasZIndex: Int,
        canvas: CanvasRenderer,
        completionHandler: ((Boolean) -> Unit)? = null,
    ): Element {
        // Provisional id; sortedElements reassigns it by sort position.
        val newId = elements.size
        // Clips the rect to the device canvas when the device reports one, otherwise keeps it as
        // given.
        val clippedRect = api?.device?.screenInfo?.canvas?.let {
            rect.intersect(it)
        } ?: rect
        val element = Element(
            screenNumber,
            newId,
            type,
            clippedRect,
            value,
            order = canvasZIndex,
            extra = WeakHolder(canvas)
        )
        elements.add(element)
        // The queued wrapper also records the result in element.selected, even when no handler was
        // given.
        completionHandlers.add { result ->
            completionHandler?.invoke(result)
            element.selected = result
        }
        return element
    }

    fun sendAllUpdates(sentrySpan: ISpan?, cancellationToken: CancellationToken? = null): Task<Unit> = Task(cancellationToken = cancellationToken) { task ->
        mutex.withLock {
            // Fails before any state changes, so didReset and the cache stay as they were.
            if (api == null) throw FatalException("Could not send updates due to missing API.")

            // clear screen
            if (didReset) {
                didReset = false
                CoroutineLogger.debug(TAG, "Clear Screen $screenNumber")
                sentrySpan?.setTag("clear_screen", "true")
                try {
                    // The cache is wiped only after the screen is hidden; if hiding fails,
                    // didReset is set back so the next call tries again.
                    api?.setScreenVisible(screenNumber, false, task.cancellationToken)?.await()
                    for (i in sentElements.indices) {
                        sentElements[i] = null
                    }
                } catch (e: Throwable) {
                    didReset = true
                    throw e
                }
                CoroutineLogger.debug(TAG, "Done Clear Screen $screenNumber")
            } else {
                sentrySpan?.setTag("clear_screen", "false")
            }

            // Send updates
            CoroutineLogger.debug(TAG, "Sending Elements Screen $screenNumber")

            var builder = SetMultipleElementsRequest(task.cancellationToken)
            val requests = mutableListOf<Task<Unit>>()

            // Only the first maxElementCount elements in sort order are shown; the rest are left
            // out.
            val toSend = sortedElements.take(maxElementCount)
            toSend.forEachIndexed{ index , element ->
                task.throwIfCancel()

                // Unchanged slots are skipped, and on legacy screens so are elements of non-legacy
                // types.
                if  (sentElements[index] != element
                    && (!isLegacy || element?.type?.isLegacy == true) ) {  // Find the right Element

                    val toAdd = element ?: Element.createEmpty(screenNumber, index)
                    // A false result means the batch is full: the batch is queued and a new one
                    // started, and an element that fits no batch is reported and dropped.
                    if (!builder.addElement(toAdd)) {
                        requests.add(sendRequest(builder))
                        builder = SetMultipleElementsRequest(task.cancellationToken)
                        if (!builder.addElement(toAdd)) SimpleException("Element $element does not fit in any request").reportError()
                    }
                }
            }

            // Slots after the shown elements that still hold a sent, non-empty element are
            // blanked; for example, 5 slots sent before and 3 now blanks slots 3 and 4.
            for (i in toSend.size until maxElementCount){
                if(sentElements[i] != null && sentElements[i]?.empty == false) {
                    val toAdd = Element.createEmpty(screenNumber, i)
                    if (!builder.addElement(toAdd)) {
                        requests.add(sendRequest(builder))
                        builder = SetMultipleElementsRequest(task.cancellationToken)
                        if (!builder.addElement(toAdd)) FatalException("Error adding null element. Should always work").reportError()
                    }
                }
            }

            if (builder.elements.isNotEmpty()) {
                requests.add(sendRequest(builder))
            }

            // Runs after toSend is built, so collected canvases still counted for this send.
            elements.removeAll { it.extra?.referent == null }

            sentrySpan?.setTag("request_count", requests.size.toString())

            // Waits for every batch; a failure in any batch fails the whole task.
            Task.whenTasks(requests).await()

            CoroutineLogger.debug(TAG, "Finished Send all updates for $this")
        }
    }

    /**
     * Updates the cache before sending, and on failure replaces the attempted slots with
     * Element.create entries. On legacy screens it sends one element at a time and stops at the
     * first failure, keeping earlier elements cached.
     */
    private fun sendRequest(builder: SetMultipleElementsRequest): Task<Unit> = Task {
        if (isLegacy) {
            for (element in builder.elements) {
                sentElements[element.elementId] = element.nullIfEmpty()
                try {
                    api?.setElement(
                        element.screenId,
                        element.elementId,
                        element.type,
                        element.rect,
                        element.value,
                        false,
                        null
                    )?.await()
                } catch (e : Throwable) {
                    CoroutineLogger.debug(TAG, "Error sending element. Resetting to previous elements...")
                    sentElements[element.elementId] = Element.create(screenNumber, element.elementId)
                    throw e
                }
            }
        } else {
            val ids = mutableListOf<Int>()
            for(element in builder.elements) {
                ids.add(element.elementId)
                sentElements[element.elementId] = element.nullIfEmpty()
            }
            try {
                api?.setMultipleElements(builder)?.await()
            } catch (e : Throwable){
                CoroutineLogger.debug(TAG, "Error sending multiple elements. Resetting to previous elements...")
                for(id in ids){
                    sentElements[id] = Element.create(screenNumber,id)
                }
                throw e
            }
        }

    }

    /**
     * Keeps the sent cache, so the next send blanks every slot that still shows something.
     */
    fun clear(){
        elements.clear()
    }

    /**
     * Removal uses element equality; the handler is queued even if nothing was removed.
     */
    fun clearElement(element: Element, completionHandler: ((Boolean) -> Unit)? = null){
        elements.remove(element)
        if (completionHandler != null) {
            completionHandlers.add(completionHandler)
        }
    }

    /**
     * Returns a copy and empties the list, so each handler is handed out only once.
     */
    fun clearHandlersAndReturn(): List<(Boolean)->Unit>{
        val retVal = completionHandlers.toList()
        completionHandlers.clear()
        return retVal
    }

    /**
     * Only marks the reset; the screen is hidden and the cache wiped during the next
     * sendAllUpdates.
     */
    fun clearSentCache() {
        didReset = true
    }

    override fun toString(): String {
        return "Screen $screenNumber with elements: ${elements.joinToString(", ")} " +
                "Sent: ${sentElements.joinToString(", ")}"
    }

}
