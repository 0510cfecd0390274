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
fun BELRIVIODevice.setLayout(n: Int, infoMap: Map<String, String> = emptyMap(), b: Boolean = true): Task<BelrivioLayout> {
    val layoutFromResource = LayoutResourcesKt.getLayoutFromResource(Platform.layoutInflater, n)
    return setLayout(layoutFromResource, infoMap, b)
}

/**
 * Shows the raw-resource layout for the given time; the closure is told whether it ran its time.
 */
fun BELRIVIODevice.setLayoutFor(seconds: TimeSpan, n: Int, infoMap: Map<String, String> = emptyMap(), closure: ((Boolean) -> Unit)? = null): Task<BelrivioLayout> {
    val layoutFromResource = LayoutResourcesKt.getLayoutFromResource(Platform.layoutInflater, n)
    return setLayoutFor(seconds, layoutFromResource, infoMap, closure)
}
