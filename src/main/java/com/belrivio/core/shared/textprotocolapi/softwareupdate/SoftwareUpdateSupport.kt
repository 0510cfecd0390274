/*
 * Asks the device for its versions and reports whether its protocol version is at least 0.13.
 */
package com.belrivio.core.shared.textprotocolapi.softwareupdate

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.util.Version

suspend fun supportsBigUpdates(device: BELRIVIODevice): Boolean {
	val deviceVersion = device.api.getDeviceVersions().await()!!
	return deviceVersion.protocolVersion >= Version("0.13")
}
