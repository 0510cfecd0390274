/*
 * Presents an Android BLE scan result as a device search result. The name, address, signal
 * strength, connectability and scan data are read from the wrapped ScanResult on each access. That
 * ScanResult can be swapped through scanResult. The connection code is the only value fixed at
 * construction: it is either passed in or parsed once from the scan data in init. A result can
 * create a HID device or a copy of itself with a different code.
 */
package com.belrivio.core.android.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Build
import com.belrivio.core.android.device.BLEConnectFactory
import com.belrivio.core.android.device.BELRIVIOHidDeviceImpl
import com.belrivio.core.shared.device.AddressBase
import com.belrivio.core.shared.device.DeviceSearchHandler
import com.belrivio.core.shared.device.HS50ConnectionCode
import com.belrivio.core.shared.device.MacAddress
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.device.BELRIVIODeviceScannerListener
import com.belrivio.core.shared.device.SealedBase
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.util.startsWithAny
import com.soywiz.klock.DateTime
import com.aldatix.R.string as StringResources

class BLEScanResult(
    private val mContext: Context,
    private var mScanResult: ScanResult,
    connectionCode: SealedBase? = null,
    override val timeFound: DateTime = DateTime.now(),
) : BELRIVIODeviceScannerListener.SearchScanResult {

    /**
     * The code can only be set inside the class, so after init a different code needs a new
     * instance from copyWithCode.
     */
    override var connectionCode: SealedBase? = connectionCode
        private set

    init {
        // Without a given code, the last five non-zero bytes of the scan data may hold it
        if (connectionCode == null) {
            // Zero bytes are removed before the last five are taken, so padding does not count.
            // Fewer than five non-zero bytes give a shorter string, decoded with the platform
            // default charset.
            val codeString = scanData.filter { it != 0.toByte() }.takeLast(5).toByteArray().let {
                String(it)
            }
            if (codeString.matches(Regex(""))) {
                this.connectionCode = HS50ConnectionCode(codeString)
            }
        }
    }

    override fun createBELRIVIODevice(connectionManager: INIMMSTAConnectionManager): BELRIVIODevice {
        return BELRIVIOHidDeviceImpl(
            connectionManager.belrivioDeviceScanner,
            this, connectionManager = connectionManager
        )
    }

    /**
     * The copy keeps the same scan result and discovery time, so it differs only in its code.
     */
    override fun copyWithCode(code: SealedBase?): BLEScanResult {
        return BLEScanResult(mContext, mScanResult, code, timeFound)
    }

    override val address: AddressBase
        get() = MacAddress(scanResult.device.address)

    override val deviceName: String
        /**
         * The name is taken from the scan record's advertised name first, then from the Bluetooth
         * device's non-empty name. Otherwise the default string resource is used, and a
         * NullPointerException also falls back to that default.
         */
        @SuppressLint("MissingPermission") get() {
        return try {
            if (!scanRecord?.deviceName.isNullOrEmpty()) {
                scanRecord!!.deviceName!!
            } else if (scanResult.device != null && scanResult.device.name != null) {
                if (scanResult.device.name.isNotEmpty()) {
                    scanResult.device.name
                } else {
                    mContext.getString(StringResources.defaultDeviceName)
                }
            } else {
                mContext.getString(StringResources.defaultDeviceName)
            }
        } catch (npe: NullPointerException) {
            mContext.getString(StringResources.defaultDeviceName)
        }
    }

    override val belrivioConnectionFactory: DeviceSearchHandler?
        get() {
            // Only names starting with one of the compatible prefixes get a connection factory;
            // all other devices give null.
            if (deviceName.startsWithAny(BELRIVIODevice.compatibleDeviceNames)) {
                return BLEConnectFactory.getInstance(mContext)
            }
            return null
        }

    override val rssi: Int
        get() = scanResult.rssi

    override val scanData: ByteArray
        get() {
            // When there is no scan record, this is an empty array rather than null.
            return scanRecord?.bytes ?: byteArrayOf()
        }

    val scanRecord: ScanRecord?
        get() = mScanResult.scanRecord

    override val isConnectable: Boolean
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            scanResult.isConnectable
        } else {
            true
        }


    var scanResult: ScanResult
        get() = mScanResult
        set(scanResult) {
            mScanResult = scanResult
        }

    override fun toString(): String {
        return "BLEScanResult(timeFound=$timeFound" +
                ", connectionCode=$connectionCode" +
                ", deviceName='$deviceName'" +
                ", isConnectable=$isConnectable" +
                ", scanResult=$scanResult" +
                ", scanRecord=$scanRecord" +
                ", address=$address" +
                ", rssi=$rssi" +
                ", scanData=${scanData.contentToString()})"
    }


}
