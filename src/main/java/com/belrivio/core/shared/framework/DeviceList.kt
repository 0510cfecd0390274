package com.belrivio.core.shared.framework

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.device.AddressBase
import com.belrivio.core.shared.device.SealedBase

open class DeviceList {

    // Private backing field for the device list
    private var deviceList = mutableMapOf<AddressBase, BELRIVIODevice>()


    /**
     * The list of all devices.
     */
    val all: Set<BELRIVIODevice>
        get() = filter(DeviceFilterType.ALL)


    /**
     * The list of connected devices.
     */
    val connectedDevices: Set<BELRIVIODevice>
        get() = filter(DeviceFilterType.CONNECTED)


    /**
     * The list of devices that are connected, connecting or searching to reconnect.
     */
    val devicesOccupyingSlots: Set<BELRIVIODevice>
        get() = all.filter { device -> device.isConnected() || device.isConnecting() || device.isSearchingToReconnect() }.toHashSet()


    /**
     * The number of entries in the list.
     */
    val size: Int
        get() = all.size


    /**
     * Returns the values that match the given Filter.
     */
    fun filter(deviceFilter: DeviceFilterType): Set<BELRIVIODevice> {
        // Each call builds a new set, so callers get a snapshot that later map changes do not
        // alter.
        return when (deviceFilter) {
            DeviceFilterType.ALL -> deviceList.values.toHashSet()
            DeviceFilterType.CONNECTED -> deviceList.values.filter { it.isConnected() }.toHashSet()
            DeviceFilterType.CONNECTING -> deviceList.values.filter { it.isConnecting() }.toHashSet()
            DeviceFilterType.CHARGING -> deviceList.values.filter { it.isCharging }.toHashSet()
            DeviceFilterType.SEARCHING_TO_RECONNECT -> deviceList.values.filter { it.isSearchingToReconnect() }.toHashSet()
        }
    }


    /**
     * Return a value from the list that is linked to the given address.
     */
    operator fun get(address: AddressBase): BELRIVIODevice? {
        return deviceList[address]
    }


    /**
     * Set a value in the list that is linked to the given address.
     */
    operator fun set(address: AddressBase, device: BELRIVIODevice?) {
        // Null removes the entry rather than storing a null value.
        if (device == null)
            deviceList.remove(address)
        else
            deviceList[address] = device
    }


    /**
     * Return a value from the list that is linked to the given connectionCode.
     */
    operator fun get(code: SealedBase): BELRIVIODevice? {
        // Scans every device in insertion order and returns the first match, so with duplicate
        // codes the earliest stored device wins.
        return all.firstOrNull { it.scanRecord.connectionCode == code }
    }


    /**
     * Set a value in the list that is linked to the given connectionCode.
     */
    operator fun set(code: SealedBase, device: BELRIVIODevice?) {
        // Devices are stored under their address, not the code, so a device with another code
        // could not be found again by this code.
        if (device != null && device.scanRecord.connectionCode != code)
            throw IllegalArgumentException("The device has a different code in the scan record than the given connection code")

        // Removing by code finds the first device whose scan record carries that code and removes
        // it under its address. If no device matches, nothing changes.
        if (device == null)
            get(code)?.address?.let { set(it, null) }
        else
            set(device.address, device)
    }
}
