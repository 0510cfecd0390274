@file:JvmName("DeviceLayoutKt")

package com.belrivio.core.android.device

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.layout.BelrivioLayout
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.promise.Task
import com.soywiz.klock.TimeSpan

/**
 * Shows the device-screen layout stored in the raw resource on the device.
 */
fun BELRIVIODevice.setLayout(layoutResource: Int, infoMap: Map<String, String> = emptyMap(), clearOldInfo: Boolean = true): Task<BelrivioLayout> {
    val layoutFromResource = LayoutResourcesKt.getLayoutFromResource(Platform.layoutInflater, layoutResource)
    return setLayout(layoutFromResource, infoMap, clearOldInfo)
}

/**
 * Shows the raw-resource layout for the given time; the closure is told whether it ran its time.
 */
fun BELRIVIODevice.setLayoutFor(seconds: TimeSpan, layoutResource: Int, infoMap: Map<String, String> = emptyMap(), closure: ((Boolean) -> Unit)? = null): Task<BelrivioLayout> {
    val layoutFromResource = LayoutResourcesKt.getLayoutFromResource(Platform.layoutInflater, layoutResource)
    return setLayoutFor(seconds, layoutFromResource, infoMap, closure)
}
