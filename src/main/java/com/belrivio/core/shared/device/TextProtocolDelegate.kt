/*
 * Receives text-protocol callbacks for one BELRIVIODeviceImpl and turns them into device state
 * changes and delegate calls. didReceiveEvent drops events while the device is still connecting.
 * Other events are enriched, shown to the screen and dispatched by type, then run through the
 * shutdown-screen flow, and trigger events are turned into double or triple triggers from device
 * timestamps before the event goes to the delegate. All mutable state lives on impl and is shared
 * with other device code: charging state, battery level, trigger timestamps and the
 * shutdown-screen flags.
 */
package com.belrivio.core.shared.device

import com.soywiz.klock.seconds
import input.ButtonAction
import com.belrivio.core.shared.data.truncateTo
import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException
import com.belrivio.core.shared.layout.element.Button
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.textprotocol.event.AbortShutdown
import com.belrivio.core.shared.textprotocol.event.BatterySOCChangedEvent
import com.belrivio.core.shared.textprotocol.event.ChargingEvent
import com.belrivio.core.shared.textprotocol.event.DecoderRebooted
import com.belrivio.core.shared.textprotocol.event.DoubleTriggerEvent
import com.belrivio.core.shared.textprotocol.event.Event
import com.belrivio.core.shared.textprotocol.event.RemovedFromChargerEvent
import com.belrivio.core.shared.textprotocol.event.RequestShutdown
import com.belrivio.core.shared.textprotocol.event.ScanEvent
import com.belrivio.core.shared.textprotocol.event.SystemShutdownEvent
import com.belrivio.core.shared.textprotocol.event.TouchEvent
import com.belrivio.core.shared.textprotocol.event.TriggerEvent
import com.belrivio.core.shared.textprotocol.event.TripleTriggerEvent
import com.belrivio.core.shared.textprotocolapi.TextProtocolListener
import com.belrivio.core.shared.promise.Task
import com.soywiz.klock.DateTime
import com.soywiz.klock.TimeSpan
import kotlinx.coroutines.delay

/**
 * Holds no state of its own; every flag it reads or writes belongs to impl.
 */
class TextProtocolDelegate(private val impl: BELRIVIODeviceImpl): TextProtocolListener {
    /**
     * Splits a continuous scan event into one ScanEvent per entry and fires them (see
     * ParseAndFireContinuousScanEvent.kt).
     */
    private fun parseAndFireContinuousScanEvent(event: ScanEvent): Task<Unit> = Task {
        parseAndFireContinuousScanEvent(impl, event, this@TextProtocolDelegate)
    }

    /**
     * Disconnects without reconnecting afterwards.
     */
    private fun shutdownScanner(reason: BluetoothDisconnectedException.Reason): Task<Unit> = Task {
        // Awaits the close, so the returned Task completes only once the connection is closed.
        impl.closeConnection(false, reason).await()
    }

    /**
     * Without a delegate a handover is refused; otherwise the delegate decides.
     */
    fun deviceWillHandover(): Boolean {
        impl.delegate?.let {
            return it.deviceShouldHandover(impl)
        }

        return false
    }

    /**
     * Unlike handover, the default without a delegate is to allow the shutdown.
     */
    fun deviceWillShutdown(shutdownDueToCharging: Boolean): Boolean {
        impl.delegate?.let {
            return it.deviceWillShutdown(impl, shutdownDueToCharging)
        }

        return true
    }

    override fun didConnect() {
        // Only records that the callback happened; no delegate is told here.
        impl.didConnectCalled = true
    }

    override fun didDisconnect(reason: BluetoothDisconnectedException.Reason) {

        // Write a log message
        impl.log(BELRIVIODeviceImpl.TAG, "DidDisconnect called with reason $reason.")
        // Dumps the whole protocol log collected so far, between marker lines, before disconnect
        // cleanup runs.
        impl.log(
            BELRIVIODeviceImpl.TAG,
            "\n\n+++Previous Protocol Log:+++\n\n${impl.api.protocolLog}\n\n+++End of Previous Protocol Log+++\n\n"
        )

        impl.executeDisconnectTasks(reason)
    }

    override suspend fun didReceiveEvent(event: Event) {
        // Events during connection setup are discarded entirely: no analytics, no screen update,
        // no delegate call.
        if (impl.isConnecting()) {
            return
        }

        Platform.analytics.trackEvent(event.sentryEventData())

        if (event is TouchEvent) {
            // Suspends until the screen info request completes. The touch is then tagged with the
            // current orientation and mirroring, and coordinate translation is asked for only when
            // orientation touch sync is off.
            event.screenInfo = impl.api.getScreenInfo().await()
            event.screenOrientation = impl.screen.actualScreenOrientation.orientation
            event.screenMirrored = impl.screen.actualScreenOrientation.mirrored
            event.shouldTranslateTouchCoordinates =
                !impl.screen.screenOrientationTouchSyncActive
        }

        if (event is ScanEvent) {
            // Rules are attached only when impl has some; otherwise the event keeps its own value.
            impl.barcodeRules?.let { event.rulesApplied = it }

            if(impl.preferredAimMode.isContinuous) {
                if(event.continuousScanEvent == null) {
                    // The Task is not awaited, and the return means this raw event gets no storage
                    // in lastScanEvents, no screen update and no delegate call.
                    this.parseAndFireContinuousScanEvent(event)

                    return
                }
            }

            // Tagging is parsed only when the current scan event type supports it.
            if(impl.api.currentScanEventType.hasTagging){
                event.parseTagging = true
            }

            // Every scan event is kept, at most LOG_MAX_SCAN_EVENTS of them (read by
            // lastScanEvent).
            impl.lastScanEvents.withLockAsync {
                it.add(event)
                it.truncateTo(BELRIVIODevice.LOG_MAX_SCAN_EVENTS)
            }
        }

        // The screen sees every surviving event before the propagation check, so an event already
        // marked stopped at this point skips everything below.
        impl.screen.didReceiveEvent(event)

        if (event.shouldStopPropagation) {
            return
        }

        // Callback to delegate if it exists.
        when (event) {
            is ScanEvent -> {
                impl.delegate?.didScanBarcode(impl, event.barcode, event)

                // A connect barcode ends this connection only if the delegate agrees to a
                // handover. didScanBarcode has already run, and the return skips vibration,
                // shutdown handling and the final delegate forward.
                if(with(HS50ConnectionCode) { event.barcode.isConnectBarcode() } && this.deviceWillHandover()) {
                    impl.api.closeConnection(reason = BluetoothDisconnectedException.Reason.DEVICE_SCAN_HANDOVER_NEW_CONNECT_CODE)

                    return
                }
            }

            is TouchEvent -> {
                impl.delegate?.didTouch(impl, event.x, event.y, impl.screen.currentScreen, event)
            }

            is ButtonAction -> {
                impl.delegate?.didClickButton(impl, event.sender as? Button, event)
            }

            is ChargingEvent -> {
                impl.isCharging = true
                impl.delegate?.didStartCharging(impl)
            }

            is BatterySOCChangedEvent -> {
                impl.batteryLevel = event.batteryLevel

                impl.delegate?.batteryLevelChanged(impl, event.batteryLevel)

                // The success callback is empty, so only the request itself has an effect.
                impl.api.getBatteryInfo().onSuccess { }
            }

            is RemovedFromChargerEvent -> {
                impl.isCharging = false

                impl.delegate?.didStopCharging(impl)

                // Leaving the charger, like a decoder reboot below, makes the device resend the
                // decoder board settings.
                impl.sendDecoderBoardSettingsStates(true)
            }

            is DecoderRebooted -> {
                impl.sendDecoderBoardSettingsStates(true)
            }
        }

        // Vibration fires only for a Button sender that opts in, after didClickButton has run; a
        // failure goes through onError to the delegate.
        if(event is ButtonAction && event.sender is Button && event.sender.shouldTriggerVibratorOnClick) {
            impl.api.triggerVibratorBurst(
                1, 100, 50, 100
            )
            .onError { this@TextProtocolDelegate.onError(it) }
        }

        // Ignored while the shutdown screen is already up; with no delegate, or a false answer,
        // nothing happens because null == true is false.
        if (event is RequestShutdown && !impl.shutdownScreenShowing) {
            if (impl.delegate?.allowShutdownByUser(impl, event) == true) {
                // The current layout is saved so that AbortShutdown can restore it.
                impl.screenBeforeShutdownScreen = impl.screen.currentLayoutManager?.currentLayout

                // Set before the layout finishes loading, so a touch arriving meanwhile already
                // counts as confirming shutdown.
                impl.shutdownScreenShowing = true

                // Kept so that an abort can wait for this layout before restoring the old one.
                impl.shutdownTask = impl.setLayout(
                    "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                            "<BelrivioLayout name=\"BELRIVIO Device Shutdown Layout\">\n" +
                            "    <device width=\"1.54\" height=\"1.54\" pxx=\"200\" pxy=\"200\">\n" +
                            "        <screen default=\"true\" name=\"default\">\n" +
                            "            <staticElements>\n" +
                            "                <StatusBar />" +
                            "                <cell horizontalAlignment=\"center\" y=\"30\">TAP TO</cell>\n" +
                            "                <cell horizontalAlignment=\"center\" y=\"60\">TURN OFF</cell>\n" +
                            "                <icon horizontalAlignment=\"center\" y=\"100\" name=\"shutdown\"/>\n" +
                            "            </staticElements>\n" +
                            "        </screen>\n" +
                            "    </device>\n" +
                            "</BelrivioLayout>"
                ).onComplete { }
            }
        }

        if (event is AbortShutdown && impl.shutdownScreenShowing) {
            // Waiting first keeps the shutdown layout from landing after the restore. The flag
            // clears only once the restore completes, and stays set if no layout was saved.
            impl.shutdownTask?.await()

            impl.shutdownTask = null

            impl.screenBeforeShutdownScreen?.let {
                impl.setLayout(it).onComplete { impl.shutdownScreenShowing = false }
            }
        }

        // While the shutdown screen is up, any touch not already stopped confirms shutdown. The
        // touch is then stopped, so trigger handling and the final delegate forward are skipped;
        // didTouch has already run.
        if(event is TouchEvent && impl.shutdownScreenShowing && !event.shouldStopPropagation) {
            this.shutdownScanner(BluetoothDisconnectedException.Reason.DEVICE_SHUTDOWN_USER).onComplete { impl.shutdownScreenShowing = false }

            event.stopPropagation()
        }

        if (event.shouldStopPropagation) {
            return
        }

        // Lots of code for detecting double triggers and relaying them to the listener.
        if (event is TriggerEvent) {
            // A double trigger is two trigger events within 300ms of each other.

            // Check if the last trigger event system timestamp is more than 10 seconds ago.
            impl.currentTriggerEventSystemTimestamp?.let {
                // References older than 10 seconds by system clock are dropped, so a trigger after
                // a long pause starts a fresh sequence.
                val timeDifference = DateTime.now() - it

                if (timeDifference >= 10.0.seconds) {
                    impl.currentTriggerEventSystemTimestamp = null
                    impl.currentTriggerEventDeviceTimestamp = null
                }
            }

            impl.currentDoubleTriggerEventSystemTimestamp?.let {
                val timeDifference = DateTime.now() - it
                if(timeDifference >= 10.0.seconds) {
                    impl.currentDoubleTriggerEventSystemTimestamp = null
                    impl.currentDoubleTriggerEventDeviceTimestamp = null
                }
            }

            impl.currentTriggerEventDeviceTimestamp?.let {
                // A negative difference, or one of 301 or more, gets ROLLOVER_TIME added before
                // the window check, to allow for the device timestamp wrapping.
                var timeDifference = TriggerEvent.differenceMillis(it, event.deviceTimestamp)
                if(timeDifference < 0 || timeDifference >= 301) {
                    timeDifference += TriggerEvent.ROLLOVER_TIME
                }

                // On a match the delegate gets only the DoubleTriggerEvent, never the plain
                // trigger. The second trigger's timestamps become the triple reference, and the
                // return leaves the single-trigger reference unchanged.
                if(timeDifference in 0..DoubleTriggerEvent.DOUBLE_TRIGGER_TIMEDIFF) {
                    impl.currentDoubleTriggerEventDeviceTimestamp = event.deviceTimestamp
                    impl.currentDoubleTriggerEventSystemTimestamp = event.systemTimestamp

                    impl.delegate?.didReceiveEvent(
                        impl, DoubleTriggerEvent(
                            event.sender,
                            event,
                        )
                    )
                    return
                }
            }

            impl.currentDoubleTriggerEventDeviceTimestamp?.let {
                var timeDifference = TriggerEvent.differenceMillis(it, event.deviceTimestamp)
                if(timeDifference < 0 || timeDifference >= 301) {
                    timeDifference += TriggerEvent.ROLLOVER_TIME
                }

                // A third trigger is checked against the second trigger of the last double; on a
                // match only TripleTriggerEvent is sent and no stored timestamp changes.
                if(timeDifference in 0..TripleTriggerEvent.TRIPLE_TRIGGER_TIMEDIFF) {
                    impl.delegate?.didReceiveEvent(
                        impl, TripleTriggerEvent(
                            event.sender,
                            event,
                        )
                    )
                    return
                }
            }


            // Only a trigger that formed no double or triple becomes the reference for the next
            // one.
            impl.currentTriggerEventDeviceTimestamp = event.deviceTimestamp
            impl.currentTriggerEventSystemTimestamp = event.systemTimestamp
        }

        // Forward the event to the delegate.
        impl.delegate?.didReceiveEvent(impl, event)

        val system = event is SystemShutdownEvent

        // This runs after the delegate forward, so the delegate sees the SystemShutdownEvent or
        // ChargingEvent before the connection closes.
        if(system || event is ChargingEvent) {
            val charging = event is ChargingEvent

            // Shut down unless the delegate objects; when charging, not while a software upgrade runs.
            if(this.deviceWillShutdown(charging)) {
                if((!charging || !impl.softwareUpgradeRunning())) {
                    // A system shutdown is reported as DEVICE_SHUTDOWN_USER and charging as
                    // DEVICE_SHUTDOWN_CHARGING; the Task is not awaited.
                    this.shutdownScanner(
                        reason = if(system) {
                            BluetoothDisconnectedException.Reason.DEVICE_SHUTDOWN_USER
                        } else {
                            BluetoothDisconnectedException.Reason.DEVICE_SHUTDOWN_CHARGING
                        }
                    )
                }
            }
        }
    }

    override fun onError(throwable: Throwable) {
        // Without a delegate the error is dropped.
        impl.delegate?.onError(impl, throwable)
    }
}
