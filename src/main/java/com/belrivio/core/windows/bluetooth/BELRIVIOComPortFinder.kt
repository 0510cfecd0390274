/*
 * Runs a background loop that discovers COM ports, tries to open each new one within a timeout,
 * and sorts them into a list of opened stubs or a set of ports that failed. startFinder launches
 * the loop in a Task. Each cycle reads the port list and filters it by the configured devices
 * unless "COM*" is configured. It then drops stale entries and starts one open attempt per unknown
 * port. Opened stubs are added under comPortListMutex, and obtainFreeComPort hands out an
 * Available one. Setting finderWakeUp clears the failed set so those ports are retried.
 */
package com.belrivio.core.windows.bluetooth

import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.promise.Task
import com.soywiz.klock.TimeSpan
import com.soywiz.klock.seconds
import exceptions.ComPortException
import exceptions.ComPortInactiveException
import exceptions.ComPortNotFoundException
import exceptions.ComPortUpdatingException
import com.belrivio.core.windows.bluetooth.ComPortUtilsKt.isAutoComPort
import events.ErrorEvent
import exceptions.ErrorWrapper
import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Suppress("EXPERIMENTAL_API_USAGE")
object BELRIVIOComPortFinder {
    private const val TAG = "BELRIVIOComPortFinder"
    /* VARIABLES */
    var finderActive = false
    var finderWakeUp = false
    var autoCheckForUpdates = false
    var foundComPortList: MutableList<NativeBleStub> = mutableListOf()
    var comPortTimeout: TimeSpan = 10.seconds
    /**
     * Names with an open attempt in flight, so later cycles do not start a duplicate attempt;
     * checkForDongleUpdates waits until this is empty.
     */
    var currentlyCheckingComPortList = mutableSetOf<String>()
    /**
     * Ports whose open attempt failed or timed out; they are skipped until a wake-up replaces the
     * set.
     */
    private var nopComPortList = mutableSetOf<String>()
    /* INTERNAL FUNCTIONS */
    private fun cleanNotList(comPortList: Set<String>) {
        // Keeps only names still reported, e.g. failed {COM3, COM5} with current {COM3} becomes
        // {COM3}.
        nopComPortList = nopComPortList.filter { comPortList.contains(it) }.toMutableSet()
    }
    /**
     * Stubs whose port vanished are disconnected and removed if they have no comReadDelegate;
     * otherwise the delegate is sent an error and the stub stays in the list.
     */
    private suspend fun closeNotExistingComPorts(comPortList: Set<String>) {
        val toRemove = mutableListOf<NativeBleStub>()
        comPortListMutex.withLock {
            foundComPortList.forEach { scanner ->
                if (!comPortList.contains(scanner.deviceName)) {
                    val delegate = scanner.comReadDelegate
                    if (delegate == null) {
                        try {
                            scanner.disconnect()
                        } catch (e: Throwable) {
                            CoroutineLogger.d(TAG, "Error closing ${scanner.deviceName}: ${e.message}")
                        }
                        toRemove.add(scanner)
                    } else {
                        try {
                            scanner.comReadDelegate?.onError(ComPortException("ComPortFinder: ${scanner.deviceName} does not exist anymore)"))
                        } catch (e: Throwable) {
                            CoroutineLogger.e(TAG, "Error stopping communication object on ${scanner.deviceName}: ${e.message}")
                        }
                    }
                }
            }
        }
        // Collected first so foundComPortList is not changed while it is iterated;
        // removeComPortFromList takes the non-reentrant comPortListMutex itself.
        toRemove.forEach {
            removeComPortFromList(it)
        }
    }

    private suspend fun comPortFinder() {
        var cycleCount = 0
        while (finderActive) {
            var comPortList = EmptyComPortProvider.INSTANCE.getComPorts().toMutableSet()
            // Without the "COM*" wildcard, only ports named in configuredDevices are considered.
            if(!BELRIVIOBlueFacade.configuredDevices.contains("COM*")) comPortList = comPortList.filter { BELRIVIOBlueFacade.configuredDevices.contains(it) }.toMutableSet()
            try {
                cleanNotList(comPortList)
                closeNotExistingComPorts(comPortList)
            }catch (ex: Throwable){
                CoroutineLogger.e(TAG, "Error cleaning up Comport List, ${ex.message}")
            }
            comPortList.forEach { comPortName ->
                val scanner: NativeBleStub? = foundComPortList.firstOrNull { scanner -> scanner.deviceName == comPortName };
                // A port is attempted only if it is not already open, not marked failed and not
                // already being checked.
                if (scanner == null && !nopComPortList.contains(comPortName) && !currentlyCheckingComPortList.contains(comPortName)) {
                    val scannerStub = NativeBleStub();
                    // Marked before the Task starts so the next cycle cannot launch a second
                    // attempt for the same name.
                    currentlyCheckingComPortList.add(comPortName);
                    //Get ComPort
                    Task<Unit> {
                        scannerStub.openComPort(comPortName).await()
                        // Scanning runs inside the same attempt, so with autoCheckForUpdates it
                        // must also finish within comPortTimeout.
                        if(autoCheckForUpdates) scannerStub.startScanning().await()
                    }
                            .cancelAfter(comPortTimeout)
                            .onError {
                                // On error or timeout the stub is disconnected and the name moves
                                // from in-flight to failed; stack traces are printed only for
                                // errors that are neither ComPortException nor
                                // CancellationException.
                                scannerStub.disconnect()
                                currentlyCheckingComPortList.remove(comPortName)
                                if (it !is ComPortException && it !is CancellationException) it.printStackTrace()
                                CoroutineLogger.e(TAG, "$comPortName added to NOP List (error: ${it.message})")
                                //It timed out OR an error happened
                                nopComPortList.add(comPortName)
                            }
                            .onSuccess {
                                CoroutineLogger.d(TAG, "$comPortName successfully opened and added to List of available COM Ports")
                                Task<Unit> {
                                    // The name leaves the in-flight set inside the lock only after
                                    // the stub is added, so checkForDongleUpdates sees the stub
                                    // once it stops waiting.
                                    comPortListMutex.withLock {
                                        foundComPortList.add(scannerStub)
                                        BELRIVIOBlueFacade.onComPortChanged()
                                        currentlyCheckingComPortList.remove(comPortName)
                                    }
                                }
                            }
                }
            }
            /* CHECK FOR END OF LOOP */
            if (!BELRIVIOBlueFacade.configuredDevices.any{ it != "NATIVE" } ) {
                finderActive = false;
                break;
            }
            /* WAIT TO NEXT CHECK CYCLE */
            val goal = BluetoothTimings.ComPortFinderCheckCounter.millis;
            for (i in 0..goal) {
                if (finderWakeUp) {
                    nopComPortList = mutableSetOf();
                    finderWakeUp = false;
                    cycleCount = 0
                    break;
                }
                delay(BluetoothTimings.ComPortFinderCheckInterval.millis);
            }
            // After more than 200 cycles without a wake-up, force one
            cycleCount++
            if (cycleCount > 200) finderWakeUp = true
        }
    }

    /**
     * Polls until no open attempt is in flight, snapshots the list under the lock, then starts
     * scanning on each Available stub one after another.
     */
    fun checkForDongleUpdates(): Task<Unit> {
        return Task<Unit> {
            //Wait for all ports to be checked
            while(currentlyCheckingComPortList.isNotEmpty()){
                delay(BluetoothTimings.DongleUpdateCheckListInterval.millis)
            }
            comPortListMutex.withLock { foundComPortList.toList() }.forEach{
                if(it.deviceInfo == PortState.Available){
                    it.startScanning().await();
                }
            }
        }
    }

    /* GETTER */
    val pendingComPorts: Int
        get() {
            // Reported ports minus failed and opened ones, never below zero; e.g. 5 reported, 1
            // failed and 2 opened gives 2. The count uses the unfiltered list.
            return max(EmptyComPortProvider.INSTANCE.getComPorts().size - nopComPortList.size - foundComPortList.size, 0)
        }

    /**
     * An auto name matches every opened stub; any other name must equal deviceName. The checks run
     * in order: no match throws ComPortNotFoundException, then the first Available stub is closed
     * and returned. If any match is in another state that is not Updating, ErrorEvent is thrown;
     * only when all matches are Updating is ComPortUpdatingException thrown.
     */
    @Throws(ComPortInactiveException::class, ErrorEvent::class)
    fun obtainFreeComPort(currentComPortName: String = "CHOOSE_AUTO"): NativeBleStub {
        if (!finderActive) {
            CoroutineLogger.w("BELRIVIOComPortFinder:obtainFreeComPort", "COM Port Finder is not active, no COM Ports can be obtained")
            throw ComPortInactiveException()
        }
        val scannerList = foundComPortList.filter {
            if (isAutoComPort(currentComPortName)) {
                true
            } else {
                it.deviceName == currentComPortName
            }
        }
        if (scannerList.isEmpty()) {
            CoroutineLogger.w("BELRIVIOComPortFinder:obtainFreeComPort", "$currentComPortName was not found.")
            throw ComPortNotFoundException()
        }
        if (scannerList.any { it.deviceInfo == PortState.Available }) {
            val freePort = scannerList.first { it.deviceInfo == PortState.Available };
            freePort.close()
            return freePort;
        }
        if (scannerList.any { it.deviceInfo != PortState.Updating }) {
            CoroutineLogger.w("BELRIVIOComPortFinder:obtainFreeComPort", "$currentComPortName is not free.")
            throw ErrorEvent()
        }
        CoroutineLogger.w("BELRIVIOComPortFinder:obtainFreeComPort", "$currentComPortName is updating.")
        throw ComPortUpdatingException()
    }

    /* ACTIONS */
    val comPortListMutex = Mutex()
    /**
     * Removes the stub only if an equal one is present; the removal runs in a Task under
     * comPortListMutex and its outcome is logged.
     */
    fun removeComPortFromList(comPort: NativeBleStub) {
        val scanner = foundComPortList.firstOrNull { it == comPort }
        if (scanner != null)
            Task<Unit> {
                comPortListMutex.withLock { foundComPortList.remove(scanner) }
            }
                    .onError {
                        CoroutineLogger.e("BELRIVIOComPortFinder:removeComPortFromList", "Error removing ${comPort.deviceName} from list of BELRIVIO COM Ports")
                    }
                    .onSuccess {
                        CoroutineLogger.d("BELRIVIOComPortFinder:removeComPortFromList", "${comPort.deviceName} removed from list of BELRIVIO COM Ports")
                    }
    }
    /**
     * Does nothing while the finder is active, and starts only if a device other than "NATIVE" is
     * configured. The first cycle runs after 500 ms. Errors escaping the loop are logged and
     * reported through BELRIVIOBlueFacade.onScanFailed.
     */
    fun startFinder() {
        if(finderActive) return;
        if (BELRIVIOBlueFacade.configuredDevices.any { it != "NATIVE" }) {
            finderActive = true
            Task<Unit> {
                delay(500)
                comPortFinder()
            }
                    .onError {
                        CoroutineLogger.e(TAG, "COM Port Finder ended with an error")
                        CoroutineLogger.e(TAG, "Error Message: ${it.message}")
                        BELRIVIOBlueFacade.onScanFailed(ErrorWrapper("COM Port Finder ended with an error", it))
                    }.onSuccess {
                        CoroutineLogger.d(TAG, "COM Port Finder ended properly")
                    }
            CoroutineLogger.d("BELRIVIOComPortFinder:startFinder", "COM Port Finder started, searching for COM Ports now ...")
        } else {
            CoroutineLogger.w("BELRIVIOComPortFinder:startFinder", "No COM Ports are configured, COM Port Finder will not be started")
        }
    }
}
