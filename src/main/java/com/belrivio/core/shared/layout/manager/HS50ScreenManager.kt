package com.belrivio.core.shared.layout.manager

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.layout.BelrivioLayout
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.textprotocol.event.Event
import com.soywiz.klock.TimeSpan
import screen.ScreenOrientations

/**
 * The screens of one HS50 device (`device.screen`). Screen [MAIN_SCREEN] shows the layout set with
 * [setLayout]; [setLayoutFor] shows a layout on screen [TEMPORARY_SCREEN] for a while and then
 * returns to the main screen. Each screen has its own [LayoutManager]; only the one shown is
 * attached, so only it renders.
 *
 * @param layoutDidChange called with the main layout whenever it is replaced.
 */
class HS50ScreenManager(
    val device: BELRIVIODevice,
    private val layoutDidChange: (BelrivioLayout?) -> Unit,
) : LayoutScreenObserver {
    private val mainManager = LayoutManager(device, MAIN_SCREEN, this)
    private val temporaryManager = LayoutManager(device, TEMPORARY_SCREEN, this)

    private var delegate: LayoutManagerApi? = null
    private var isAttached = false
    // The screen the device was last told to show; null after a detach.
    private var activatedScreen: Int? = null
    private var temporaryLayoutTimer: Task<Unit>? = null

    /**
     * The manager whose screen is shown.
     */
    var currentLayoutManager: LayoutManager? = mainManager
        private set

    val currentScreen: Int
        get() = currentLayoutManager?.manageScreen ?: MAIN_SCREEN

    /**
     * The main layout, whatever is shown for the moment.
     */
    val rootLayout: BelrivioLayout?
        get() = mainManager.currentLayout

    /**
     * The field values of the main layout, kept so that they can be set again later.
     */
    var currentScreenInfo: Map<String, String> = emptyMap()
        private set

    /**
     * The orientation asked for last.
     */
    var screenOrientation: ScreenOrientations = ScreenOrientations(ScreenOrientations.ScreenOrientation.UP)
        private set

    /**
     * The orientation the device shows, i.e. the last one it accepted.
     */
    var actualScreenOrientation: ScreenOrientations = screenOrientation
        private set

    /**
     * True when the device turns touch coordinates itself, so they need no translation here.
     */
    var screenOrientationTouchSyncActive: Boolean = false
        private set

    fun setDelegate(delegate: LayoutManagerApi?) {
        this.delegate = delegate
        mainManager.layoutSendDelegate = delegate
        temporaryManager.layoutSendDelegate = delegate
    }

    fun didAttach() {
        isAttached = true
        currentLayoutManager?.didAttach()
    }

    fun didDetach() {
        isAttached = false
        activatedScreen = null
        mainManager.didDetach()
        temporaryManager.didDetach()
    }

    /**
     * Sends the orientation if the device does not show it yet, then renders the shown layout.
     */
    fun sendToDeviceAsync(cancellationToken: CancellationToken? = null): Task<Unit> = Task<Unit>(cancellationToken) {
        if (actualScreenOrientation != screenOrientation) {
            setScreenOrientation(screenOrientation).await()
        }
        currentLayoutManager?.setNeedsUpdateAsync()?.await()
    }

    /**
     * Shows [layout] on the main screen and sets its fields from [infoMap]; with [clearOldInfo] the
     * fields set before and missing from [infoMap] are emptied. A temporary layout is ended.
     */
    fun setLayout(
        layout: BelrivioLayout,
        infoMap: Map<String, String> = emptyMap(),
        clearOldInfo: Boolean = true,
    ): Task<BelrivioLayout> = Task<BelrivioLayout> {
        temporaryLayoutTimer?.cancel()
        mainManager.currentLayout = layout
        layoutDidChange(layout)
        show(mainManager)
        setScreenInfoAsync(infoMap, clearOldInfo).await()
        layout
    }

    /**
     * Shows [layout] for [timeout] and then the main layout again. [continuation] learns whether
     * the time ran out (true) or the layout was replaced before (false).
     */
    fun setLayoutFor(
        timeout: TimeSpan,
        layout: BelrivioLayout,
        infoMap: Map<String, String> = emptyMap(),
        continuation: ((Boolean) -> Unit)? = null,
    ): Task<BelrivioLayout> = Task<BelrivioLayout> {
        temporaryLayoutTimer?.cancel()
        temporaryManager.currentLayout = layout
        show(temporaryManager)
        temporaryManager.updateLayoutFieldsAsync(infoMap).await()
        val timer = Task.sleep(timeout)
        temporaryLayoutTimer = timer
        timer.onComplete {
            val timedOut = !it.isCancelled()
            if (timedOut && currentLayoutManager == temporaryManager) {
                show(mainManager)
            }
            continuation?.invoke(timedOut)
        }
        layout
    }

    /**
     * Sets fields of the main layout. With [prefersClear] the fields set before and missing from
     * [info] are emptied; otherwise they keep their values.
     */
    fun setScreenInfoAsync(info: Map<String, String>, prefersClear: Boolean = true): Task<Unit> = Task<Unit> {
        val fields = if (prefersClear) {
            (currentScreenInfo.keys - info.keys).associateWith { "" } + info
        } else {
            info
        }
        currentScreenInfo = if (prefersClear) info else currentScreenInfo + info
        mainManager.updateLayoutFieldsAsync(fields).await()
    }

    /**
     * Remembers the orientation and sends it when a device is attached.
     */
    fun setScreenOrientation(orientation: ScreenOrientations): Task<Unit> = Task<Unit> {
        screenOrientation = orientation
        if (delegate != null) {
            device.api.setScreenOrientation(
                orientation.orientation,
                translateTouchCoordinations = orientation.syncTouch,
            ).await()
            actualScreenOrientation = orientation
            screenOrientationTouchSyncActive = orientation.syncTouch
        }
    }

    fun didReceiveEvent(event: Event) {
        currentLayoutManager?.didReceiveEvent(event)
    }

    private fun show(manager: LayoutManager) {
        val previous = currentLayoutManager
        if (previous == manager) return
        currentLayoutManager = manager
        if (isAttached) {
            previous?.didDetach()
            manager.didAttach()
        }
    }

    override fun isScreenActive(manager: LayoutManager): Boolean = manager == currentLayoutManager

    /**
     * After the shown screen was sent, the device is told to show it, once per switch. A screen
     * that was attached again was hidden to clear it (Screen.sendAllUpdates), so it is made
     * visible as well.
     */
    override fun screenWasUpdatedAsync(manager: LayoutManager): Task<Unit> = Task<Unit> {
        val api = delegate
        if (api != null && isScreenActive(manager) && activatedScreen != manager.manageScreen) {
            api.setScreenVisible(manager.manageScreen, true, null).await()
            api.setScreenActive(manager.manageScreen, true, null).await()
            activatedScreen = manager.manageScreen
        }
    }

    companion object {
        const val MAIN_SCREEN = 0
        const val TEMPORARY_SCREEN = 1
    }
}
