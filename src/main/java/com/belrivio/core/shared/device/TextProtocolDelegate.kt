package com.belrivio.core.shared.device

import input.ButtonAction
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
 * Receives protocol events for one device and turns them into calls on the device's delegate,
 * screen updates and shutdown handling.
 */
class TextProtocolDelegate(private val impl: BELRIVIODeviceImpl): TextProtocolListener {
    /**
     * Builds one ScanEvent per continuous scan entry, taking the text and barcode type from the
     * entry and all other fields from the previous event. Each derived event is fired one step
     * late, so the original event is never fired from inside the loop.
     */
    private fun parseAndFireContinuousScanEvent(event: ScanEvent): Task<Unit> = Task {
        val context = CoroutineContext(impl)

        var lastScan = event

        for(continuousEvent in context.continuousScanEvents) {
            val scanEvent = ScanEvent(
                continuousEvent.text,
                lastScan.rawBarcode,
                continuousEvent.barcodeType,
                lastScan.sender,
                lastScan.originalData,
                lastScan.shouldBeRegistered,
                lastScan.eventNumber,
                lastScan.systemTimestamp,
            )

            scanEvent.continuousScanEvent = continuousEvent
            scanEvent.rulesApplied = lastScan.rulesApplied
            scanEvent.parseTagging = lastScan.parseTagging

            // Derived events for which stopDuplicateProcessing() returns true are not fired.
            if(lastScan != event && !lastScan.stopDuplicateProcessing()) {
                this@TextProtocolDelegate.didReceiveEvent(lastScan)
            }

            lastScan = scanEvent
        }

        if(lastScan != event && !lastScan.stopDuplicateProcessing()) {
            this@TextProtocolDelegate.didReceiveEvent(lastScan)
        }

        // The original event is fired last, and only when at least one derived event was built.
        if(lastScan != event) {
            this@TextProtocolDelegate.didReceiveEvent(event)
        }
    }

    /**
     * Disconnects first and clears the context only after the disconnect has completed.
     */
    private fun shutdownScanner(reason: BluetoothDisconnectedException.Reason): Task<Unit> = Task {
        impl.disconnect(reason).await()

        impl.currentContext = null
    }

    /**
     * Without a delegate a handover is never allowed.
     */
    fun deviceWillHandover(): Boolean {
        impl.delegate?.let {
            return it.deviceShouldHandover(impl)
        }

        return false
    }

    /**
     * Without a delegate the device is always allowed to shut down.
     */
    override fun deviceWillShutdown(shutdownDueToCharging: Boolean): Boolean {
        impl.delegate?.let {
            return it.deviceWillShutdown(impl, shutdownDueToCharging)
        }

        return true
    }

    override fun didConnect() {
        impl.didConnectCalled = true
    }

    override fun didDisconnect(reason: BluetoothDisconnectedException.Reason) {

        // Write a log message
        impl.log(BELRIVIODeviceImpl.tag, "DidDisconnect called with reason $reason.")
        // Writes the protocol log before the disconnect tasks run, so the exchange that led up to
        // the disconnect ends up in the log.
        impl.log(
            BELRIVIODeviceImpl.tag,
            "\n\n+++Previous Protocol Log:+++\n\n${impl.api.protocolLog}\n\n+++End of Previous Protocol Log+++\n\n"
        )

        impl.executeDisconnectTasks(reason)
    }

    override suspend fun didReceiveEvent(event: Event) {
        // Events that arrive while connecting are dropped without tracking or forwarding.
        if (impl.isConnecting()) {
            return
        }

        Platform.analytics.trackEvent(event.sentryEventData())

        // Screen info and orientation are attached before the screen sees the event. Coordinates
        // are only translated when touch sync is inactive.
        if (event is TouchEvent) {
            event.screenInfo = impl.api.getScreenInfo().await()
            event.screenOrientation = impl.screen.actualScreenOrientation.orientation
            event.screenMirrored = impl.screen.actualScreenOrientation.mirrored
            event.shouldTranslateTouchCoordinates =
                !impl.screen.screenOrientationTouchSyncActive
        }

        if (event is ScanEvent) {
            impl.barcodeRules?.let { event.rulesApplied = it }

            if(impl.preferredAimMode.isContinuous) {
                if(event.continuousScanEvent == null) {
                    // Derived events have continuousScanEvent set, so they skip this branch.
                    this.parseAndFireContinuousScanEvent(event)

                    return
                }
            }

            if(impl.api.currentScanEventType.hasTagging){
                event.parseTagging = true
            }

            // The first unseen event number while checks are enabled starts a 1500 ms window: the
            // seen set is cleared and checks are re-enabled once the window ends. Every event
            // number in the window is recorded, and a repeated number goes into
            // ignoredEventIdentifiers.
            impl.lastScanEvents.withLockAsync {
                if(it.enabled.getValue() && event.eventNumber !in it.eventIdentifiers) {
                    it.enabled.setValue(false)

                    it.eventIdentifiers = setOf()

                    event.sender.log("Enabling Duplicate Barcode Checks for 1500ms... state: ${it.enabled}, event queue: ${it.eventIdentifiers}")

                    event.sender.task {
                        delay(1500)

                        it.enabled.setValue(true)

                        event.sender.log("OK, duplicate barcode event ignore period has ended. state: ${it.enabled}")
                    }
                }

                if(event.eventNumber !in it.eventIdentifiers) {
                    it.eventIdentifiers = it.eventIdentifiers.plus(event.eventNumber)
                } else {
                    it.ignoredEventIdentifiers = it.ignoredEventIdentifiers.plus(event.eventNumber)

                    if(event.eventNumber !in it.ignoredEventIdentifiers) {
                        event.sender.warn("Ignoring event ${event.eventNumber}, as last event processed was ${it.eventIdentifiers.last()}. All previous events: ${it.eventIdentifiers}")
                    }
                }
            }
        }

        // The screen handles the event before any delegate callback and may stop its propagation.
        impl.screen.didReceiveEvent(event)

        if (event.shouldStopPropagation) {
            return
        }

        // Callback to delegate if it exists.
        when (event) {
            is ScanEvent -> {
                impl.delegate?.didScanBarcode(impl, event.barcode, event)

                // A connect code only closes the connection when the delegate agrees to a
                // handover. The event then is not forwarded any further.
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
                impl.charging = true
                impl.delegate?.didStartCharging(impl)
            }

            is BatterySOCChangedEvent -> {
                impl.batteryLevel = event.batteryLevel

                impl.delegate?.batteryLevelChanged(impl, event.batteryLevel)

                // Only requests fresh battery info. The result is not used here.
                impl.api.getBatteryInfo().onSuccess { }
            }

            is RemovedFromChargerEvent -> {
                impl.charging = false

                impl.delegate?.didStopCharging(impl)

                impl.sendDecoderBoardSettingsStates(true)
            }

            is DecoderRebooted -> {
                impl.sendDecoderBoardSettingsStates(true)
            }
        }

        // The vibration only runs for buttons flagged for it. Errors are passed to onError.
        if(event is ButtonAction && event.sender is Button && (event.sender as Button).shouldTriggerVibratorOnClick) {
            impl.api.triggerVibratorBurst(
                1, 100, 50, 100
            )
            .onError { this@TextProtocolDelegate.onError(it) }
        }

        if (event is RequestShutdown && !impl.shutdownScreenShowing) {
            // The shutdown screen is only shown when the delegate explicitly allows it, never
            // without a delegate. The current layout is saved so it can be restored on abort.
            if (impl.delegate?.allowShutdownByUser(impl, event) == true) {
                impl.screenBeforeShutdownScreen = impl.screen.currentLayoutManager?.currentLayout

                impl.shutdownScreenShowing = true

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
            // Waits for the shutdown layout to finish first, so it cannot overwrite the restored
            // layout. The flag is only cleared once the restore completes.
            impl.shutdownTask?.await()

            impl.shutdownTask = null

            impl.screenBeforeShutdownScreen?.let {
                impl.setLayout(it).onComplete { impl.shutdownScreenShowing = false }
            }
        }

        // While the shutdown screen shows, any touch not yet consumed turns the device off and is
        // consumed here.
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
                val timeDifference = DateTime.now() - event.systemTimestamp

                if (timeDifference >= TimeSpan.fromSeconds(10)) {
                    impl.currentTriggerEventSystemTimestamp = null
                }
            }

            impl.currentDoubleTriggerEventSystemTimestamp?.let {
                val timeDifference = DateTime.now() - event.systemTimestamp
                if(timeDifference >= TimeSpan.fromSeconds(10)) {
                    impl.currentDoubleTriggerEventSystemTimestamp = null
                }
            }

            impl.currentTriggerEventDeviceTimestamp?.let {
                // A difference below 0 or of 301 ms or more gets 10 000 ms added. For example, -9
                // 900 becomes 100 and counts as a double trigger, while 500 becomes 10 500 and
                // does not.
                var timeDifference = TriggerEvent.differenceMillis(it, event.deviceTimestamp)
                if(timeDifference < 0 || timeDifference >= 301) {
                    timeDifference += 10 * 1000
                }

                if(timeDifference in 0..300) {
                    impl.currentDoubleTriggerEventDeviceTimestamp = event.deviceTimestamp
                    impl.currentDoubleTriggerEventSystemTimestamp = event.systemTimestamp

                    impl.delegate?.didReceiveEvent(
                        impl, DoubleTriggerEvent(
                            event.sender,
                            event,
                        )
                    )
                    // Neither a double nor a triple trigger updates the single-trigger timestamps,
                    // and the plain TriggerEvent is not forwarded.
                    return
                }
            }

            // A triple trigger is a press within 300 ms of the press that completed a double
            // trigger.
            impl.currentDoubleTriggerEventDeviceTimestamp?.let {
                var timeDifference = TriggerEvent.differenceMillis(it, event.deviceTimestamp)
                if(timeDifference < 0 || timeDifference >= 301) {
                    timeDifference += 10 * 1000
                }

                if(timeDifference in 0..300) {
                    impl.delegate?.didReceiveEvent(
                        impl, TripleTriggerEvent(
                            event.sender,
                            event,
                        )
                    )
                    return
                }
            }


            // Only a trigger that formed no double or triple becomes the new reference press.
            impl.currentTriggerEventDeviceTimestamp = event.deviceTimestamp
            impl.currentTriggerEventSystemTimestamp = event.systemTimestamp
        }

        // Forward the event to the delegate.
        impl.delegate?.didReceiveEvent(impl, event)

        // Both a system shutdown and a charging event ask the delegate whether to shut down.
        val system = event is SystemShutdownEvent

        if(system || event is ChargingEvent) {
            val charging = event is ChargingEvent

            // Shut down unless the delegate objects; when charging, not while a software upgrade runs.
            if(this.deviceWillShutdown(charging)) {
                if((!charging || !impl.softwareUpgradeRunning())) {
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
        impl.delegate?.onError(impl, throwable)
    }
}
