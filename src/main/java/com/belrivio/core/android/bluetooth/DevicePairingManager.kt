/*
 * Tracks Bluetooth bonds for devices keyed by MAC address, keeps the bonded addresses in shared
 * preferences and resolves per-device waits from system bond-state broadcasts. pairAsync and
 * unpairAsync create a PairableDevice on demand and run its pair or unpair task. The bond receiver
 * routes each bond change to the matching device, which completes the deferred that createBond or
 * unpairDevice is waiting on. Pairing requests for managed devices are confirmed automatically. On
 * construction, stored addresses are reloaded and unpaired, and every event is written to a
 * bounded log exposed as protocolLog.
 */
package com.belrivio.core.android.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothDevice.BOND_BONDED
import android.bluetooth.BluetoothDevice.BOND_BONDING
import android.bluetooth.BluetoothDevice.BOND_NONE
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.belrivio.core.android.uart.AtomicBuffer
import com.belrivio.core.shared.device.MacAddress
import com.belrivio.core.shared.exception.bluetooth.BluetoothException
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task
import com.soywiz.klock.milliseconds
import com.soywiz.klock.seconds

import app.error.reportError

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@SuppressLint("MissingPermission")
class DevicePairingManager(context: Context) {

    /**
     * One managed device. Its deferreds are non-null only while an operation waits for a
     * broadcast, so onBondStateChanged has nothing to complete at other times. The mutex makes
     * pair and unpair run one at a time on this device.
     */
    inner class PairableDevice(val bluetoothDevice: BluetoothDevice, paired: Boolean = false) {

        private var bondingDeferred: CompletableDeferred<Unit>? = null

        private var pairingDeferred: CompletableDeferred<Unit>? = null

        private var pairingTask: Task<Unit>? = null

        private var unpairDeferred: CompletableDeferred<Unit>? = null

        private var unpairTask: Task<Unit>? = null

        /**
         * Starts true if the caller says so or the system already reports BOND_BONDED. The
         * initializer does not run the setter, but every later assignment rewrites the stored
         * address list through commit.
         */
        var paired = paired || bluetoothDevice.bondState == BOND_BONDED
            set(value) {
                field = value
                commit()
            }

        private val mutex = Mutex()

        /**
         * Returns at once if already bonded. Otherwise it starts bonding, removing an existing
         * bond and retrying once if the first createBond call is refused. It then waits for both
         * BOND_BONDING, which must come within 2000 ms and triggers startedPairing, and
         * BOND_BONDED.
         */
        private suspend fun createBond(task: Task<Unit>, startedPairing: ((Unit) -> Unit)? = null) {
            try {
                if (bluetoothDevice.bondState == BOND_BONDED) {
                    log("Bond already created. Skipping...")
                    return
                }

                log("Creating bond for $bluetoothDevice...")

                // Both deferreds must exist before createBond, because the bond broadcast can
                // arrive before the call returns.
                pairingDeferred = CompletableDeferred()
                bondingDeferred = CompletableDeferred()
                // Marking paired here makes commit store the address while bonding is still in
                // progress.
                paired = true

                if (!bluetoothDevice.createBond()) {
                    task.throwIfCancel()
                    // These are cleared so that the BOND_NONE broadcast caused by the following
                    // unpair cannot fail this pairing attempt.
                    pairingDeferred = null
                    bondingDeferred = null

                    unpairDevice(task)
                    task.throwIfCancel()
                    pairingDeferred = CompletableDeferred()
                    bondingDeferred = CompletableDeferred()
                    if (!bluetoothDevice.createBond()) {
                        throw BluetoothException("Could not start bonding for device ${bluetoothDevice.address}.")
                    }
                }

                val bondingTask = Task<Unit>(bondingDeferred!!)
                    .onSuccess { startedPairing?.invoke(Unit) }
                    .cancelOn(task.cancellationToken)
                    .cancelAfter(2000L)
                // The pairing wait has no timeout of its own. It ends on BOND_BONDED, fails on
                // BOND_NONE or cancelPending, or stops when the outer task is cancelled.
                val pairedTask = Task<Unit>(pairingDeferred!!)
                    .cancelOn(task.cancellationToken)
                Task.whenTasks(listOf(bondingTask, pairedTask)).await()
            } finally {
                // This runs on success and failure alike, so the flag and the stored list always
                // match the real bond state afterwards.
                paired = bluetoothDevice.bondState == BOND_BONDED

                pairingDeferred = null
                bondingDeferred = null
            }
        }

        private suspend fun unpairDevice(task: Task<Unit>) {
            log("unpairDevice called for device ${bluetoothDevice.address}")
            try {
                log("Trying to unpair device with state ${bluetoothDevice.bondState}.")
                // Skips the work when neither the flag nor the system shows any bond.
                if (!paired && bluetoothDevice.bondState == BOND_NONE) {
                    return
                }

                // The deferred is created before removing the bond so that a quick BOND_NONE
                // broadcast is not missed.
                unpairDeferred = CompletableDeferred()

                BluetoothBondUtils.removeDeviceBond(bluetoothDevice)

                // No broadcast is awaited when the bond is already gone or the adapter is off.
                if (bluetoothDevice.bondState != BOND_NONE && mBluetoothAdapter.isEnabled) {
                    log("Current bond state ${bluetoothDevice.bondState} Waiting for update...")
                    Task<Unit>(unpairDeferred!!)
                        .cancelOn(task.cancellationToken)
                        .await()
                }
            } catch (ex: Throwable) {
                log("Got Exception $ex during unpair for device $bluetoothDevice.")
                if (ex is BluetoothException) {
                    throw ex
                }

                // Any other error is wrapped, so callers of unpairDevice only see
                // BluetoothException.
                throw BluetoothException("Could not unpair device ${bluetoothDevice.address} due to $ex. Current Bond state ${bluetoothDevice.bondState}.", ex)
            } finally {
                unpairDeferred = null
                // BOND_BONDING also counts as paired here, because only BOND_NONE clears the flag.
                paired = bluetoothDevice.bondState != BOND_NONE
            }
        }

        /**
         * Runs when the adapter turns off. bondingDeferred is left untouched, and its task still
         * ends through its 2000 ms limit.
         */
        fun cancelPending() {
            pairingDeferred?.completeExceptionally(BluetoothException("Pairing cancelled due to Bluetooth being turned off."))
            unpairDeferred?.completeExceptionally(BluetoothException("Pairing cancelled due to Bluetooth being turned off."))
        }

        fun onBondStateChanged(newState: Int, previousState: Int) {
            log("Got Bond State $newState from previous $previousState for device $bluetoothDevice")
            when (newState) {
                BOND_BONDED -> {
                    pairingDeferred?.complete(Unit)
                }
                BOND_BONDING -> {
                    bondingDeferred?.complete(Unit)
                }
                BOND_NONE -> {
                    // BOND_NONE fails any pending pairing and completes any pending unpair. An
                    // unpair and a pairing therefore never both wait on this device, because
                    // createBond clears its deferreds first.
                    pairingDeferred?.completeExceptionally(BluetoothException("Could not pair device. New State is BOND_NONE, Previously $previousState"))
                    unpairDeferred?.complete(Unit)
                }
            }
        }

        fun isPaired(): Boolean {
            return paired
        }

        fun log(log: String) {
            this@DevicePairingManager.log("[${bluetoothDevice.address}] $log")
        }

        fun pair(startedPairing: ((Unit) -> Unit)?, token: CancellationToken): Task<Unit> {
            return Task(token) { task ->
                if (pairingTask != null) {
                    pairingTask!!.await()
                } else {
                    task.throwIfCancel()
                    mutex.withLock {
                        task.throwIfCancel()
                        pairingTask = task
                        try {
                            createBond(task, startedPairing)
                        } catch (ex: Throwable) {
                            log("Got Exception $ex during Pairing.")
                            // After a failure the bond is removed unless it is a
                            // BluetoothException and the device is already at BOND_NONE, where
                            // there is nothing left to remove. The original error is rethrown
                            // either way.
                            if (ex !is BluetoothException || bluetoothDevice.bondState != BOND_NONE) {
                                log("Now Unpairing and rethrowing...")
                                unpairDevice(task)
                            }

                            throw ex
                        } finally {
                            pairingTask = null
                            paired = bluetoothDevice.bondState == BOND_BONDED
                        }
                    }
                }
            }
        }

        fun unpair() = Task {
            // A running unpair is awaited first. This call then still runs its own unpairDevice
            // under the mutex, which returns early if no bond remains.
            if (unpairTask != null) {
                CoroutineLogger.debug(TAG, "Waiting for existing unpair Task")
                unpairTask!!.waitForResult()
            }

            mutex.withLock {
                unpairTask = it
                try {
                    unpairDevice(it)
                } finally {
                    unpairTask = null
                }

                // Gives the lambda a Unit result for Task<Unit>.
                Unit
            }
        }

    }

    companion object {

        internal val TAG = DevicePairingManager::class.simpleName!!

        /**
         * Preference key holding the paired addresses as one comma-separated string.
         */
        const val PAIRED_DEVICES_KEY = "com.belrivio.core.android.ble.paired_devices"

        private val CHECK_PAIRED_DELAY = 20.milliseconds

        private val AFTER_OPERATION_DELAY = 500.milliseconds

        private val PAIRING_TIMEOUT = 6.seconds

        const val MAX_LOGS_TO_STORE = 500
    }

    /**
     * Shared by the broadcast receivers and the tasks. Entries are added but never removed, so
     * every device seen stays managed.
     */
    private val devices = hashMapOf<MacAddress, PairableDevice>()

    private val sharedPreferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    private val mBluetoothAdapter: BluetoothAdapter =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    /**
     * Held by pairAsync across the whole pairing, so only one device pairs at a time. unpairAsync
     * does not take it.
     */
    val pairingMutex = Mutex()

    private val mBondingBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                // A missing extra gives -1, which matches no branch in onBondStateChanged.
                val bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1)
                val previousBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1)

                device?.apply {
                    val address = MacAddress(address)
                    if (address in devices) {
                        devices[address]!!.onBondStateChanged(bondState, previousBondState)
                    }
                }
            } catch (e: Throwable) {
                // Errors are reported instead of being thrown out of onReceive.
                e.reportError()
            }
        }
    }

    private val mPairingRequestReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action

            if (action == BluetoothDevice.ACTION_PAIRING_REQUEST) {
                try {
                    val device = intent.getParcelableExtra<BluetoothDevice>(
                            BluetoothDevice.EXTRA_DEVICE)
                    // Requests for devices this class does not manage are left for the system to
                    // handle.
                    if (device == null || MacAddress(device.address) !in devices) {
                        log("Got pairing request for device ${device?.address} that is not managed here.")
                        return
                    }
                    // Falls back to 1234 when the extra is missing. The key is sent as its decimal
                    // text in UTF-8, so 1234 becomes the bytes of "1234", and then confirmed.
                    val pin = intent.getIntExtra("android.bluetooth.device.extra.PAIRING_KEY", 1234)
                    log("Start Auto Pairing.")
                    val pinBytes = ("" + pin).toByteArray(charset("UTF-8"))
                    device?.setPin(pinBytes)
                    device?.setPairingConfirmation(true)
                } catch (e: Exception) {
                    log("Error occurs when trying to auto pair")
                }

            } else {
                // Other actions, such as the registered PAIRING_CANCEL, are only logged.
                log("Got intent " + intent + " with action " + action)
            }
        }
    }

    private val mBluetoothStateBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)
            val previousState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE,
                    BluetoothAdapter.STATE_OFF)

            // Broadcasts that report no change are ignored.
            if (state != previousState) {
                when (state) {
                    BluetoothAdapter.STATE_ON -> {
                        // After a 2 second delay every known device is unpaired. The returned
                        // tasks are not awaited.
                        Task.sleepTimeSpan(2.seconds)
                                .onSuccess {
                                    for (device in devices.values) {
                                        device.unpair()
                                    }
                                }
                    }
                    BluetoothAdapter.STATE_OFF -> {
                        for (device in devices.values) {
                            device.cancelPending()
                        }
                    }
                }
            }
        }
    }

    /**
     * Log of all events that happen with pairing, so they can be reported.
     */
    private val log: AtomicBuffer<String> = AtomicBuffer()

    init {
        // A missing or empty stored value yields no addresses, because empty pieces are filtered
        // out.
        val devices = (sharedPreferences
                .getString(PAIRED_DEVICES_KEY, "") ?: "")
                .split(',')
                .filter { it.isNotEmpty() }

        for (device in devices) {
            val macAddress = MacAddress(device)
            val btDevice = mBluetoothAdapter.getRemoteDevice(device)
            // Reloaded devices start as paired, so the loop below unpairs each of them.
            this.devices[macAddress] = PairableDevice(btDevice, true)
        }

        // The receivers are registered before the unpair calls, so the BOND_NONE broadcasts those
        // calls wait for are delivered.
        context.registerReceiver(mBondingBroadcastReceiver, IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED))
        val pairingFilter = IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST)
        pairingFilter.addAction("android.bluetooth.device.action.PAIRING_CANCEL")
        context.registerReceiver(mPairingRequestReceiver,pairingFilter)
        context.registerReceiver(mBluetoothStateBroadcastReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))

        for (device in this.devices.values) {
            if (device.isPaired()) {
                device.unpair()
            }
        }
    }

    /**
     * Saves the current paired devices to the Shared Preferences.
     */
    private fun commit() {
        // Only entries currently flagged paired are written. apply stores the value
        // asynchronously.
        val editor = sharedPreferences.edit()
        editor.putString(PAIRED_DEVICES_KEY, devices
                .filterValues { it.isPaired() }
                .values
                .map { it.bluetoothDevice.address }
                .joinToString(separator = ","))
                .apply()
    }

    /**
     * Reflects the in-memory flags, not a fresh query of the adapter.
     */
    val pairedAddresses: List<MacAddress>
        get() = devices
                .filterValues { it.isPaired() }
                .keys
                .toList()

    @SuppressLint("SimpleDateFormat")
    private fun log(log: String) {
        // The instance hashCode in the tag tells apart log lines from separate managers.
        CoroutineLogger.debug("$TAG${hashCode()}", log)

        val dateFormat = SimpleDateFormat("dd MMM yyyy HH:mm:ss").apply {
            timeZone = TimeZone.getTimeZone("GMT")
        }

        this.log.add("[${dateFormat.format(Date())} GMT] $log")
        // Called after each add with MAX_LOGS_TO_STORE, so the stored log stays within 500
        // entries.
        this.log.popUntilMax(MAX_LOGS_TO_STORE)
    }

    val protocolLog: String
        get() = this.log.joinToString("\n")

    /**
     * Creates the entry on first use, from the normalized address, and keeps the global pairing
     * mutex until this device's pairing finishes or fails.
     */
    fun pairAsync(device: MacAddress, startedPairing: ((Unit) -> Unit)? = null) = Task<Unit> {
        pairingMutex.withLock {
            it.throwIfCancel()
            if (device !in devices) {
                devices[device] = PairableDevice(mBluetoothAdapter.getRemoteDevice(device.normalizedAddress))
            }

            devices[device]!!.pair(startedPairing, it.cancellationToken).await()
        }
    }

    fun unpairAsync(device: MacAddress) = Task<Unit> {
        // Creates an entry only when the adapter returns a device. Without one, the safe call
        // below makes the task finish with nothing done.
        if (devices[device] == null && mBluetoothAdapter.getRemoteDevice(device.normalizedAddress) != null) {
            devices[device] = PairableDevice(mBluetoothAdapter.getRemoteDevice(device.normalizedAddress))
        }

        devices[device]?.unpair()?.await()
    }
}
