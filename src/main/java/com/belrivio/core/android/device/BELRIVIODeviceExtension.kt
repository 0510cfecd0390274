/*
 * Null-tolerant wrappers that pass layout requests on to a device and return null instead of a
 * task when no device is given. The @JvmOverloads annotations let Java callers leave out the
 * trailing arguments that have defaults.
 */
package com.belrivio.core.android.device

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.layout.BelrivioLayout
import com.belrivio.core.shared.promise.Task
import com.soywiz.klock.TimeSpan

object BELRIVIODeviceExtension {

	@JvmOverloads
	fun setLayoutFor(
		forDevice: BELRIVIODevice?,
		timeout: Long,
		resourceId: Int,
		infoMap: Map<String, String> = mapOf(),
		continuation: ((Boolean) -> Unit)? = null
	): Task<BelrivioLayout>? {
		val device = forDevice

		if (device != null) {
			// The timeout goes into klock's TimeSpan, which counts milliseconds, so 5000 means
			// five seconds.
			return device.setLayoutFor(TimeSpan(timeout.toDouble()), resourceId, infoMap, continuation)
		}

		return null
	}

	@JvmOverloads
	fun setLayout(
		forDevice: BELRIVIODevice?,
		resourceId: Int,
		infoMap: Map<String, String> = mapOf(),
		clearOldInfo: Boolean = true
	): Task<BelrivioLayout>? {
		val device = forDevice

		if (device != null) {
			return device.setLayout(resourceId, infoMap, clearOldInfo)
		}

		return null
	}
}
