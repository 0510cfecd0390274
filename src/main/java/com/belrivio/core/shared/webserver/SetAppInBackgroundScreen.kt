/*
 * Takes the optional "layout" string and "layoutData" object from the request and stores them on
 * BelrivioLayoutManager as customLayout and customLayoutData. It returns no result of its own. The
 * companion registers the factory with WebActionParser when it is first initialized, and factory
 * ignores every argument except dataJson.
 */
package com.belrivio.core.shared.webserver

import com.belrivio.core.android.accessibilityservice.BelrivioLayoutManager
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.webserver.actions.WebAction
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class SetAppInBackgroundScreen(dataJson: JsonObject?):
    WebAction(NAME, dataJson) {

    override suspend fun performInternalAction(): Any? {
        // A missing key or JSON null gives null here, but a non-primitive value makes
        // jsonPrimitive throw before any state changes.
        val layout = dataJson?.get("layout")?.jsonPrimitive?.contentOrNull
        // Only entries with a non-null primitive content are kept
        val layoutData = dataJson?.get("layoutData")?.jsonObject?.mapNotNull {(key, value) ->
            value.jsonPrimitive.contentOrNull?.let{ key to it}
        }?.toMap()
        // Both fields are assigned even when null, so a request without these keys clears a
        // previously set layout.
        BelrivioLayoutManager.customLayout = layout
        BelrivioLayoutManager.customLayoutData = layoutData
        return null
    }

    /**
     * The companion's init runs only when the companion is first initialized, so the action is
     * registered only once something has loaded this class.
     */
    companion object : WebAction.ActionFactory {
        const val NAME = "SetAppInBackgroundScreen"

        init {
            WebActionParser.registerAction(this)
        }

        override fun name(): String = NAME

        override fun factory(
            deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
            dataJson: JsonObject?,
            device: BELRIVIODevice?,
            manager: INIMMSTAConnectionManager?
        ): SetAppInBackgroundScreen {
            return SetAppInBackgroundScreen(dataJson)
        }
    }
}
