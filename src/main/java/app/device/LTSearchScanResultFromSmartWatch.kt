package app.device

import app.util.bytesToInt
import com.belrivio.core.shared.device.BELRIVIODeviceScannerListener
import com.belrivio.core.shared.device.MacAddress
import com.belrivio.core.shared.device.SealedBase
import com.belrivio.core.shared.device.AddressBase
import com.belrivio.core.shared.device.DeviceSearchHandler
import com.soywiz.klock.DateTime

/**
 * A search scan result for a device reported by a smart watch.
 */
data class LTSearchScanResultFromSmartWatch(
	override val deviceName: String,
	override val address: AddressBase,
	override val rssi: Int,
	override val timeFound: DateTime = DateTime.now(),
	override val connectionCode: SealedBase? = null
) : ScanResultHolder(),
	BELRIVIODeviceScannerListener.SearchScanResult {

	override val isConnectable = true
	override val belrivioConnectionFactory: DeviceSearchHandler? = null
	override val scanData: ByteArray? = ByteArray(0)

	/**
	 * copy keeps the original timeFound instead of taking a new time.
	 */
	override fun copyWithCode(connectionCode: SealedBase?): BELRIVIODeviceScannerListener.SearchScanResult =
		copy(connectionCode = connectionCode)

	companion object {
		/**
		 * Decodes the devices contained in the given data. Each device is laid out as:
		 * 		Bytes 0-11: MAC address as text, without separators
		 * 		Bytes 12-13: signal value, turned into the RSSI
		 * 		Byte 14: device name size (A)
		 * 		Bytes 15 to 15+A-1: device name
		 *
		 * 		Any bytes after the name are parsed the same way as further devices.
		 */
		fun parse(data: ByteArray): List<LTSearchScanResultFromSmartWatch> {
			// A buffer shorter than 18 bytes ends the list, so a short remainder after the last
			// device is ignored.
			if (data.size < 18) return listOf()
			return try {
				// Twelve text characters are paired and joined, e.g. "AABBCCDDEEFF" becomes
				// "AA:BB:CC:DD:EE:FF".
				val macAddress = MacAddress(
					data
						.slice(0..11)
						.toByteArray()
						.toString(Charsets.UTF_8)
						.chunked(2)
						.joinToString(":")
				)
				// If the two signal bytes give 60, the RSSI is -59.
				val rssi = 1 - bytesToInt(data.slice(12..13))
				// This is the index just past the name, not the name size: a length byte of 5
				// gives 20, so the name is bytes 15 to 19. toUByte keeps lengths above 127 from
				// going negative.
				val nameEnd = 15 + (data[14].toUByte()).toInt()
				val deviceName = data
					.slice(15 until nameEnd)
					.toByteArray()
					.decodeToString()
				val moreBytes = data.slice(nameEnd until data.size).toByteArray()
				listOf(LTSearchScanResultFromSmartWatch(deviceName, macAddress, rssi)) + parse(moreBytes)
			} catch (e: Throwable) {
				e.printStackTrace()
				listOf()
			}
		}
	}
}
