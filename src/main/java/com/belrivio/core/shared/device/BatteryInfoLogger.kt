/*
 * Records each battery response as an analytics breadcrumb. The object is itself the callback, and
 * invoking it calls logBatteryInfo.
 */
package com.belrivio.core.shared.device

import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.textprotocol.response.BatteryResponse

internal object BatteryInfoLogger : (BatteryResponse) -> Unit {
    override fun invoke(info: BatteryResponse) {
        logBatteryInfo(info)
    }

    fun logBatteryInfo(info: BatteryResponse) {
        Platform.analytics.logBreadcrumb("battery info: $info")
    }
}
