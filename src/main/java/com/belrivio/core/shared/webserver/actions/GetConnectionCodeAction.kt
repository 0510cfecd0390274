/*
 * Web action that makes a new random connection code and returns its barcode text together with a
 * base64 PNG QR image of it. It uses no request data, device or connection manager.
 */
package com.belrivio.core.shared.webserver.actions

import com.google.zxing.WriterException
import com.belrivio.core.shared.device.HS50ConnectionCode
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.webserver.WebActionParser
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

internal class GetConnectionCodeAction: WebAction("GetConnectionCode", null, null) {
    companion object: WebAction.ActionFactory {
        override fun factory(deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener, dataJson: JsonObject?, device: BELRIVIODevice?, manager: INIMMSTAConnectionManager?): GetConnectionCodeAction = GetConnectionCodeAction()
        override fun name(): String = "GetConnectionCode"

        init {
            WebActionParser.registerAction(this)
        }
    }

    /**
     * The annotation lists zxing's WriterException among the exceptions this method may throw from
     * QR encoding.
     */
    @Throws(WriterException::class)
    override suspend fun performInternalAction(): Any? {
        val map: MutableMap<String, JsonElement> = HashMap()
        // Each call makes a fresh code, and nothing in this action stores it, so two calls return
        // different codes.
        val connectionCode = HS50ConnectionCode.random()
        map["connectionCode"] = JsonPrimitive(connectionCode.barcodeText)
        // Both size arguments are set to 300, and the image arrives as a base64 string so it fits
        // in a JSON primitive.
        map["qrCodeImage"] = JsonPrimitive(Platform.qrcode.base64QrCodePNGImage(connectionCode, 300, 300))
        return map
    }
}
