/*
 * Keeps one layout on one device screen. The currentLayout setter swaps layouts under a mutex: it
 * detaches the old layout, then either attaches the new one or resets the screen state. Views
 * request work through layoutManagerDelegate, which feeds two depth-ordered queues in
 * RenderCycleHandler, one for layout and one for drawing. An update cycle, run one at a time under
 * renderingMutex, lays out queued views, draws them into canvases on the shared Screen and sends
 * screen updates, repeating until nothing is pending. Attaching, detaching and swapping layouts
 * all cancel the running cycle and empty both queues first.
 */
package com.belrivio.core.shared.layout.manager

import com.belrivio.core.shared.data.AtomicVar
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.layout.LayoutPresenter
import com.belrivio.core.shared.layout.BelrivioLayout
import com.belrivio.core.shared.layout.View
import com.belrivio.core.shared.layout.canvas.Canvas
import com.belrivio.core.shared.layout.canvas.Screen
import com.belrivio.core.shared.layout.inflater.InflatableView
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.promise.ThreadScopes
import com.belrivio.core.shared.promise.runBlocking
import com.belrivio.core.shared.textprotocol.event.Event
import com.belrivio.core.shared.util.Version
import com.soywiz.kds.TGenPriorityQueue
import com.soywiz.klock.DateTime
import app.errors.AppThrowable
import app.errors.BaseException
import app.errors.ErrorException
import io.sentry.ITransaction
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Container class for interacting with a [BelrivioLayout] instance.
 *
 * - Provides a [LayoutPresenter] to layout and related BELRIVIO views.
 * - Facilitates updating model fields in the layout.
 * - Renders layout to device as needed.
 *
 * @property device The [BELRIVIODevice] that the layout manager instance will be associated with.
 */
open class LayoutManager(
    val device: BELRIVIODevice,
    val manageScreen: Int,
    screenManager: LayoutScreenObserver? = null,
) {

    /**
     * Backing field for currentLayout; only the setter and nothing else in this class writes it.
     */
    private var currentLayoutField: BelrivioLayout? = null
    var currentLayout: BelrivioLayout?
        get() = this.currentLayoutField
        /**
         * Accepts a [BelrivioLayout] to be used as the currentLayout. Manages layout sending and cache.
         *
         * The current layout is detached, the new layout is attached to this manager and then either
         * attached to the device again or the rendering state is reset.
         *
         * @param value The new layout to replace the currentLayout with.
         */
        set(value) {
            CoroutineLogger.debug(TAG, "Set new Layout Screen $manageScreen. Current Task: ${renderCycleHandler.currentUpdateTask.hashCode()}")


            // A layout object may belong to one manager only, so reusing the same instance on a
            // second manager throws before any state is touched.
            if (value?.attachedToManager != null && value.attachedToManager != this@LayoutManager) {
                throw BaseException(
                    "Layout is already attached to another layout manager. Please create a second layout object when sending the same layout to a different device (do not use a singleton instance)."
                )
            }

            // compareTo returning 1 means the layout's version is newer than 1.0; for example a
            // "1.1" layout is rejected, and a layout with a null versionObject passes because the
            // comparison yields null.
            if (value?.versionObject?.compareTo(supportsBelrivioLayoutVersion) == 1) {
                throw ErrorException("Layout not supported. Maximum version: $supportsBelrivioLayoutVersion")
            }

            // runBlocking holds the caller's thread until the swap is done, and the mutex keeps
            // two concurrent assignments from interleaving their detach and attach steps.
            runBlocking {
                this@LayoutManager.currentLayoutMutex.withLock {
                    val layoutCopy = value
                    // The old layout loses its owner before detachLayout runs; detachLayout still
                    // sees the old layout as currentLayout and calls its didDetach.
                    this@LayoutManager.currentLayout?.attachedToManager = null
                    this@LayoutManager.detachLayout()
                    layoutCopy?.attachedToManager = this@LayoutManager
                    // value may be null, leaving the manager without a layout; later cycles then
                    // find no views and draw nothing.
                    this@LayoutManager.currentLayoutField = layoutCopy

                    // An attached manager runs the attach block for the new layout right away;
                    // otherwise resetLayout clears the screen and flags didResetLayout.
                    if (this@LayoutManager.isAttached) {
                        this@LayoutManager.didAttach()
                    } else {
                        // Reset the screen and the rendering cycle
                        this@LayoutManager.resetLayout()
                    }
                }
            }
        }

    /**
     * Set by resetLayout; while true, layoutConverged reports false and the convergence loop stops
     * after its current round, then clears the flag.
     */
    var didResetLayout = false
        internal set

    /**
     * Set to true in didAttach and to false in didDetach; setNeedsUpdateAsync does nothing while
     * this is false.
     */
    var isAttached: Boolean = false
        private set

    var layoutSendDelegate: LayoutManagerApi? = null
        set(value) {
            field = value
            // canvasScreen was built with the null value this property had at construction, so
            // every new delegate must be forwarded to it here.
            canvasScreen.api = value
        }

    // Decides whether the screen of this layout manager is currently active
    var screenManagerDelegate: LayoutScreenObserver? = null
        set(value) {
            // Assigning the same observer again does nothing, but replacing a non-null observer,
            // including with null, detaches the manager first.
            if (field != value) {
                // Detach from the previous screen manager before switching
                if (field != null) {
                    didDetach()
                }
                field = value
            }
        }

    /**
     * Reset to zero at the start of updateLayoutFieldsAsync and reported in its analytics event.
     */
    private var sendProtocolMessageCounter = 0

    var useScreenName: String? = null

    internal val renderCycleHandler = RenderCycleHandler()
    /**
     * Every Canvas created in prepareView draws into this one Screen, which batches and sends the
     * updates.
     */
    internal val canvasScreen = Screen(manageScreen, layoutSendDelegate)
    private val currentLayoutMutex = Mutex()

    init {
        // Goes through the setter; the field starts out null, so no detach happens here.
        screenManagerDelegate = screenManager
    }

    /**
     * Handed to each view by prepareView, so views report changes, errors and events back into
     * this manager's render queues and delegate.
     */
    val layoutManagerDelegate = object : LayoutPresenter {

        override val device: BELRIVIODevice
            get() = this@LayoutManager.device

        // Returns the running update task if it is still in progress, otherwise starts a new cycle
        // and returns that.
        override val pendingTask: Task<Unit>
            get() = renderCycleHandler.currentUpdateTask?.takeUnless { it.isComplete() }
                ?: renderCycleHandler.setNeedsUpdateAsync()

        override fun setNeedsUpdate() {
            renderCycleHandler.setNeedsUpdate()
        }

        override fun addView(v: View) {
            // Only gives the view a canvas and this delegate; the view is not queued for layout or
            // drawing here.
            this@LayoutManager.prepareView(v)
        }

        override fun removeView(v: View) {
            // A removed view is queued for drawing so its area on the screen is redrawn.
            renderCycleHandler.setNeedsDisplay(v)
        }

        override val isActive: Boolean
            get() = isVisibleLayout

        override fun updateView(v: View) {
            // Queues the view for layout; the layout pass then queues it for drawing as well.
            renderCycleHandler.setNeedsLayout(v)
        }

        override fun handleEvent(event: Event) {
            // Events raised by the layout (a ButtonAction) are passed on asynchronously to
            // layoutSendDelegate, the device API, which hands them to the device's listeners.
            // Failures are reported to layoutSendDelegate rather than thrown to the caller.
            Task<Unit> {
                this@LayoutManager.layoutSendDelegate?.onEvent(event)
            }.onError {
                this@LayoutManager.layoutSendDelegate?.onError(it)
            }
        }

        override fun onError(throwable: Throwable) {
            layoutSendDelegate?.onError(throwable)
        }

    }


    /**
     * Determines whether the LayoutManager's current layout is in a render cycle.
     *
     * @return `true` while a render cycle task is running, `false` otherwise.
     */
    val isUpdating: Boolean
        get() = this.renderCycleHandler.currentUpdateTask?.isComplete() == false


    /**
     * Holds the two work queues and the running update task: setNeedsLayout and setNeedsDisplay
     * fill the queues, renderLayout and renderElements drain them, and setNeedsUpdateAsync runs
     * these passes one cycle at a time under renderingMutex.
     */
    inner class RenderCycleHandler {
        // Layout rendering cycle
        var currentUpdateTask: Task<Unit>? = null
            internal set
        val currentUpdateMutex = Mutex()

        /**
         * Orders views by ascending viewDepth so the shallowest view is removed first; for example
         * a root at depth 0 comes out before its child at depth 2. Views of equal depth compare as
         * 0, so their relative order is not fixed.
         */
        private val comparator = Comparator<View> { o1, o2 ->
            val depth1 = o1.viewDepth()
            val depth2 = o2.viewDepth()
            if (depth1 == depth2) {
                return@Comparator 0
            }
            if (o1.viewDepth() > o2.viewDepth()) {
                return@Comparator 1
            }
            return@Comparator -1
        }

        val renderingMutex = Mutex()
        /**
         * Mirrors the layout queue's contents so a view is queued at most once; it is changed only
         * inside that queue's lock.
         */
        val layoutHashSet = HashSet<View>()
        private val layoutPriorityQueue = AtomicVar(TGenPriorityQueue(comparator))

        /**
         * Removes the head and drops it from the mirror set so the view can be queued again later;
         * returns null when empty, which ends the draining loop.
         */
        private suspend fun getLayoutPriorityQueueElement(): View? =
            layoutPriorityQueue.withLockAsync {
                if (it.size > 0) {
                    val currentElement = it.removeHead()
                    layoutHashSet.remove(currentElement)

                    return@withLockAsync currentElement
                }
                return@withLockAsync null
            }

        val renderingHashSet = HashSet<View>()
        private val renderingPriorityQueue = AtomicVar(TGenPriorityQueue(comparator))

        private suspend fun getRenderPriorityQueueElement(): View? =
            renderingPriorityQueue.withLockAsync {
                if (it.size > 0) {
                    val currentElement = it.removeHead()
                    renderingHashSet.remove(currentElement)
                    return@withLockAsync currentElement
                }
                return@withLockAsync null
            }


        // Scope used to queue views for layout and display
        private val setNeedsUpdateScope = ThreadScopes.createScope()


        /**
         * Drains the drawing queue; views queued while others are drawing are picked up in the
         * same pass, because the queue is read again after each view.
         */
        internal suspend fun renderElements(cancellationToken: CancellationToken?) {
            CoroutineLogger.debug(TAG, "Start render elements Screen $manageScreen")
            if (cancellationToken?.isCancellationRequested() != true) {
                var currentElement: View? = getRenderPriorityQueueElement()
                while (currentElement != null) {
                    // The matcher lookup checks that the view still belongs to the current layout;
                    // views left over from a replaced layout are skipped but still removed from
                    // the queue.
                    val view = this@LayoutManager.currentLayout?.findView(RenderElementsViewMatcher(currentElement))

                    if (view != null) {
                        // Hidden views and views without a superview, other than the layout root
                        // itself, are not drawn.
                        if (!currentElement.hidden && (currentElement.superview != null || currentElement == this@LayoutManager.currentLayout)) {

                            CoroutineLogger.debug(
                                TAG,
                                "Render Screen $manageScreen view ${currentElement.hashValue()}"
                            )
                            this@LayoutManager.prepareView(currentElement)
                            // The canvas is prepared and cleared before drawing and closed
                            // afterwards; a failed draw is reported through the delegate, and the
                            // canvas is still closed.
                            currentElement.canvas?.prepare()
                            currentElement.canvas?.clear()
                            try {
                                currentElement._draw().await()
                            } catch (t: Throwable) {
                                layoutManagerDelegate.onError(t)
                            }
                            currentElement.canvas?.close()
                        }
                    }

                    // Cancellation is checked only between views, so the current view always
                    // finishes; whatever remains stays queued until cancelCurrent empties the
                    // queue.
                    if (cancellationToken?.isCancellationRequested() == true) {
                        break
                    }
                    currentElement = getRenderPriorityQueueElement()
                }
            }

            CoroutineLogger.debug(TAG, "Finish render elements Screen $manageScreen")
        }


        /**
         * Drains the layout queue with the same lookup and visibility checks as renderElements;
         * every view that is laid out is then queued for drawing.
         */
        internal suspend fun renderLayout(cancellationToken: CancellationToken?) {
            val renderStart = DateTime.now()
            CoroutineLogger.debug(TAG, "Start layout")
            if (cancellationToken?.isCancellationRequested() != true) {
                var currentElement: View? = getLayoutPriorityQueueElement()
                while (currentElement != null) {
                    val view = this@LayoutManager.currentLayout?.findView(RenderLayoutViewMatcher(currentElement))

                    if (view != null) {
                        CoroutineLogger.debug(
                            TAG,
                            "Layout Screen $manageScreen view ${currentElement.hashValue()}"
                        )
                        if (!currentElement.hidden && (currentElement.superview != null || currentElement == this@LayoutManager.currentLayout)) {
                            this@LayoutManager.prepareView(currentElement)
                            try {
                                currentElement._layoutSubviews()
                            } catch (t: Throwable) {
                                // Errors marked as disconnect errors are swallowed; any other
                                // error is reported through the delegate.
                                if (!(t.isDisconnectError())) {
                                    layoutManagerDelegate.onError(t)
                                }
                            }
                            // The view is queued for drawing even when _layoutSubviews threw.
                            setNeedsDisplay(currentElement)
                        }
                    }

                    if (cancellationToken?.isCancellationRequested() == true) {
                        break
                    }
                    currentElement = getLayoutPriorityQueueElement()
                }
            }

            CoroutineLogger.debug(
                TAG,
                "Finish render layout ${DateTime.now().unixMillisLong - renderStart.unixMillisLong}ms"
            )
        }

        /**
         * UNDISPATCHED runs the coroutine in the caller's thread up to its first suspension, so in
         * most cases the view is queued before this returns; a view already in the mirror set is
         * ignored.
         */
        private fun setNeedsUpdateFor(
            v: View,
            queue: AtomicVar<TGenPriorityQueue<View>>,
            hashSet: HashSet<View>
        ) {
            setNeedsUpdateScope.launch(start = CoroutineStart.UNDISPATCHED) {
                queue.withLockAsync {
                    if (hashSet.contains(v)) {
                        return@withLockAsync
                    }
                    it.add(v)
                    hashSet.add(v)
                }
            }
        }

        /**
         * Each round lays out, draws and sends. If drawing or sending left work queued or elements
         * pending on the screen, another round follows. The loop ends when everything has
         * converged or a reset has happened. Both tokens are null, so only cancelling the task
         * stops it early.
         */
        fun renderLayoutAndUpdateTillConverged(): Task<Unit> = Task(start = CoroutineStart.UNDISPATCHED) {
            do {
                renderLayout(null)
                renderElements(null)
                canvasScreen.sendAllUpdates(null).await()
            } while (!this@LayoutManager.layoutConverged() && !didResetLayout)

            if (didResetLayout) {
                didResetLayout = false
            }
            // Handlers collected by the screen are called with true once the loop has finished.
            canvasScreen.clearHandlersAndReturn().forEach { it(true) }
            ScreenUpdateSpanBlock(this@LayoutManager)(null)
        }


        fun updateChangedLayout(
            sentryTransaction: ITransaction? = null,
            cancellationToken: CancellationToken? = null,
        ): Task<Unit> =
            Task(start = CoroutineStart.UNDISPATCHED) {
                val span = sentryTransaction?.startChild("Render Task")
                cancellationToken?.throwIfCancel()
                // Z indexes are assigned across the whole layout before any view is laid out or
                // drawn.
                this@LayoutManager.currentLayout?.let { updateZIndexes(it) }
                renderLayoutAndUpdateTillConverged().await()
                span?.finish()
            }

        /**
         * Numbers the view tree depth first, parent before children. Only views with a null zIndex
         * receive the next number on their canvas, but the subviews of every view are visited. For
         * example, a root with two children, none of them with a zIndex, and foldStart 0 gives 0,
         * 1 and 2 and returns 3.
         */
        internal fun updateZIndexes(currentElement: View, foldStart: Int = 0): Int {
            var current = foldStart
            if (currentElement.zIndex == null) {
                this@LayoutManager.prepareView(currentElement)
                currentElement.canvas?.zIndex = current
                current++
            }
            // Continue with each subview of the hierarchy
            for (subview in currentElement.subviews) {
                current = updateZIndexes(subview, current)
            }
            return current
        }

        /**
         * Cancels the running task and empties both queues and their mirror sets; withLockBlocking
         * blocks the calling thread while it waits for each queue lock.
         */
        fun cancelCurrent() {
            CoroutineLogger.debug(
                TAG,
                "Cancel Screen $manageScreen current render cycle ${currentUpdateTask.hashCode()}"
            )
            currentUpdateTask?.cancel(
                AppThrowable(
                    "Interrupted Layout Sending"
                )
            )
            CoroutineLogger.debug(
                TAG,
                "Cancelled Screen $manageScreen current render cycle task, cleaning up now.. ${currentUpdateTask.hashCode()}"
            )
            layoutPriorityQueue.withLockBlocking {
                it.clear()
                layoutHashSet.clear()
            }
            CoroutineLogger.debug(
                TAG,
                "Cleaned Screen $manageScreen up LayoutPriorityQueue. ${currentUpdateTask.hashCode()}"
            )
            renderingPriorityQueue.withLockBlocking {
                it.clear()
                renderingHashSet.clear()
            }
            CoroutineLogger.debug(
                TAG,
                "Cleaned Screen $manageScreen up RenderingPriorityQueue. ${currentUpdateTask.hashCode()}"
            )
        }

        /**
         * Converged means both queues are empty and the screen has no pending elements.
         */
        suspend fun didConverge(): Boolean {
            return layoutPriorityQueue.withLockAsync { it.size } == 0 && renderingPriorityQueue.withLockAsync { it.size } == 0 && !canvasScreen.hasPendingElements
        }

        fun setNeedsDisplay(v: View) {
            setNeedsUpdateFor(v, renderingPriorityQueue, renderingHashSet)
        }

        fun setNeedsLayout(v: View) {
            setNeedsUpdateFor(v, layoutPriorityQueue, layoutHashSet)
        }

        fun setNeedsUpdate() {
            // Does nothing while a cycle is running; work queued meanwhile is handled only if that
            // cycle's loop sees it before its convergence check.
            if (currentUpdateTask?.isComplete() == false) {
                return
            }
            val newTask = setNeedsUpdateAsync()
            newTask.onComplete {
                CoroutineLogger.debug(TAG, "Finished update Screen ${this@LayoutManager.manageScreen}")
            }
        }

        /**
         * Returns at once while the manager is detached. Otherwise it waits for the rendering
         * lock, so cycles run one after another, and currentUpdateTask is set only once the lock
         * is held.
         */
        fun setNeedsUpdateAsync(): Task<Unit> = Task(start = CoroutineStart.UNDISPATCHED) {
            // A detached manager has nothing to send to.
            if (!isAttached) return@Task Unit
            withRenderingLock {
                val task = updateChangedLayout()
                currentUpdateTask = task
                task.await()
            }
        }

        /**
         * kotlinx Mutex is not reentrant, so calling this again from inside call would suspend
         * forever.
         */
        suspend fun <T> withRenderingLock(call: suspend () -> T): T =
            renderingMutex.withLock {
                CoroutineLogger.debug(
                    TAG,
                    "In Screen $manageScreen rendering lock ${currentUpdateTask.hashCode()}"
                )
                return@withLock call()
            }
    }

    /**
     * Determines whether the layout managed by the [LayoutManager] is currently being displayed on the device.
     *
     * @return `true` if the layout is visible, `false` otherwise.
     */

    val isVisibleLayout: Boolean
        get() = isAttached && (screenManagerDelegate?.isScreenActive(this) == true)


    /**
     * Returns the first view of type T that matches predicate, or null when there is no layout or
     * no match.
     */
    inline fun <reified T : InflatableView> findView(crossinline predicate: (T) -> Boolean) =
        currentLayout?.findView { (it is T) && predicate(it) } as? T


    fun setNeedsUpdate() {
        renderCycleHandler.setNeedsUpdate()
    }

    /**
     * Force the [LayoutManager] to update the layout and render it on the device.
     */
    fun setNeedsUpdateAsync(): Task<Unit> =
        renderCycleHandler.setNeedsUpdateAsync()

    /**
     * The first cancel lets a running cycle release the rendering lock. The lock then keeps
     * didDetach from overlapping a cycle, and the second cancel empties anything queued during
     * didDetach.
     */
    private suspend fun detachLayout() {
        renderCycleHandler.cancelCurrent()
        CoroutineLogger.debug(
            TAG,
            "Cancelled successful Screen $manageScreen ${renderCycleHandler.currentUpdateTask.hashCode()}"
        )
        renderCycleHandler.withRenderingLock {
            CoroutineLogger.debug(
                TAG,
                "Will detach layout Screen $manageScreen ${renderCycleHandler.currentUpdateTask.hashCode()}"
            )
            currentLayout?.didDetach()
            CoroutineLogger.debug(
                TAG,
                "Did detach layout Screen $manageScreen ${renderCycleHandler.currentUpdateTask.hashCode()}"
            )
            renderCycleHandler.cancelCurrent()
        }
    }

    /**
     * Also false right after a reset, so a cycle under way does not count a reset layout as
     * converged.
     */
    internal suspend fun layoutConverged() = renderCycleHandler.didConverge() && !didResetLayout

    /**
     * Fills in only what is missing, so calling it repeatedly keeps the view's existing canvas and
     * delegate.
     */
    private fun prepareView(v: View) {
        if (v.canvas == null) {
            v.canvas = Canvas(canvasScreen, device.api.supportedFontFamilies)
        }
        if (v.delegate == null) {
            v.delegate = layoutManagerDelegate
        }
    }

    /**
     * Flags the reset, clears the screen, makes sure the root has a canvas and delegate, and
     * cancels any running cycle.
     */
    internal fun resetLayout() {
        didResetLayout = true
        canvasScreen.clear()
        currentLayout?.let { prepareView(it) }
        renderCycleHandler.cancelCurrent()
    }

    /**
     * isAttached is set first, so setNeedsUpdateAsync stops returning early from this point on;
     * the attach block then runs under the rendering lock after any running cycle is cancelled.
     */
    fun didAttach() {
        runBlocking {
            isAttached = true
            CoroutineLogger.debug(
                TAG,
                "Attach layout for screen $manageScreen ${renderCycleHandler.currentUpdateTask.hashCode()}"
            )
            renderCycleHandler.cancelCurrent()
            renderCycleHandler.withRenderingLock {
                didAttachBlock(this@LayoutManager)
            }
        }
    }

    /**
     * Clears isAttached before detaching the layout, so new update requests return early, then
     * clears the screen's sent cache.
     */
    fun didDetach() {
        runBlocking {
            isAttached = false
            detachLayout()
            canvasScreen.clearSentCache()
        }
    }


    /**
     * Passes the event to the current layout and does nothing when there is none.
     */
    fun didReceiveEvent(event: Event) {
        currentLayout?.didReceiveEvent(event)
    }

    /**
     * Sets view values by field name, then waits for a full update cycle, so completion means the
     * new values were laid out, drawn and sent.
     */
    fun updateLayoutFieldsAsync(
        infoMap: Map<String, String>,
        cancellationToken: CancellationToken? = null,
    ): Task<Unit> = Task(start = CoroutineStart.UNDISPATCHED) {
        val started = DateTime.now()
        this@LayoutManager.sendProtocolMessageCounter = 0

        // toMap iterates over a copy of infoMap. Cancellation is checked before each key, and keys
        // with no matching view are skipped.
        for ((key, value) in infoMap.toMap()) {
            cancellationToken?.throwIfCancel()

            val view = this@LayoutManager.findView<View> { it.name == key }
            CoroutineLogger.debug(
                TAG,
                "Set field $key to $value Screen $manageScreen"
            )
            // When several views share a name, only the first one found receives the value.
            view?.value = value
        }

        this@LayoutManager.setNeedsUpdateAsync().await()
        CoroutineLogger.debug(
            TAG,
            "Finished updating fields in ${DateTime.now().unixMillisLong - started.unixMillisLong}ms $infoMap  Screen $manageScreen"
        )
        // Reports the field count, the request counter and the elapsed time, which is measured
        // again for each entry.
        Platform.analytics.trackEvent(
            "FINISH_UPDATE_FIELDS",
            hashMapOf(
                "numberOfFields" to infoMap.size.toString(),
                "requests" to this@LayoutManager.sendProtocolMessageCounter.toString(),
                "timePerRequest" to ((DateTime.now().unixMillisLong - started.unixMillisLong).toDouble() / this@LayoutManager.sendProtocolMessageCounter).toString(),
                "time" to (DateTime.now().unixMillisLong - started.unixMillisLong).toString()
            )
        )
    }

    companion object {
        /**
         * Layouts whose version compares greater than this are rejected by the currentLayout
         * setter.
         */
        private val supportsBelrivioLayoutVersion = Version("1.0")
        /**
         * Logging tag used for every debug message in this class.
         */
        val TAG: String = LayoutManager::class.simpleName!!
    }
}
