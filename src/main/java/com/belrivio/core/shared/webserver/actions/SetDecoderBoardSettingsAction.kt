/*
 * Replaces a device's decoder-board settings with the "settings" object of the request: the object
 * is turned back into JSON text, handed to the HS50Settings constructor and stored on the device,
 * and the action returns null.
 */
package com.belrivio.core.shared.webserver.actions

import app.error2.AppFailureException
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.settings.HS50Settings
import com.belrivio.core.shared.webserver.WebActionParser
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

class SetDecoderBoardSettingsAction(dataJson: JsonObject?, device: BELRIVIODevice?) : WebAction("SetDecoderBoardSettings", dataJson, device) {
    override val needsDevice: Boolean = true

    override suspend fun performInternalAction() : Any? {
        // A missing data object or missing "settings" key raises AppFailureException; a "settings"
        // value that is not a JSON object makes jsonObject throw instead.
        val settingsString = dataJson
            ?.get("settings")?.jsonObject
            ?.toString()
            ?: throw AppFailureException("No decoderboard settings in data.")

        val dbSettings : HS50Settings = HS50Settings(settingsString)
        // The !! depends on a device being present, which needsDevice declares for this action.
        device!!.hs50Settings = dbSettings

        return null
    }

    companion object : ActionFactory {
        init {
            WebActionParser.registerAction(this)
        }

        override fun factory(
            deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
            dataJson: JsonObject?,
            device: BELRIVIODevice?,
            manager: INIMMSTAConnectionManager?
        ): SetDecoderBoardSettingsAction = SetDecoderBoardSettingsAction(
            dataJson,
            device
        )

        override fun name(): String = "SetDecoderBoardSettings"
    }
}
