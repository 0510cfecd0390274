/*
 * Measures link performance to the device by timing VersionsRequest round trips over its text
 * protocol, and returns the results as a map of JSON values. performInternalAction waits for the
 * connection and optionally fetches operations data. It then reads the unique id and runs
 * measureSpeed and then measureLatency, each awaiting 32 sequential requests.
 */
package com.belrivio.core.shared.webserver.actions

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.device.BELRIVIODeviceSupport
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.textprotocol.request.VersionsRequest
import com.belrivio.core.shared.textprotocol.response.OperationData
import com.belrivio.core.shared.webserver.WebActionParser
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.util.Date
import java.util.LinkedList
import kotlin.math.roundToInt

class SpeedTestAction(device: BELRIVIODevice?) : WebAction("SpeedTest", null, device) {
    override val needsDevice: Boolean = true

    private fun measureLatency(): Task<Int> {
        return Task {
            val dateDiffs = LinkedList<Long>()
            // Each of the 32 requests waits for its response before the next starts, so each
            // sample is one full round trip in milliseconds.
            for (i in 1..32) {
                val start = Date()
                device!!.api.textProtocol.sendRequest(VersionsRequest(cancellationToken)).await()
                val end = Date()

                dateDiffs.add(end.time - start.time)
            }

            // The mean of the samples is rounded to whole milliseconds, e.g. an average of 41.4
            // gives 41.
            dateDiffs.average().roundToInt()
        }
    }

    private fun measureSpeed(): Task<Double> {
        return Task {
            val start = Date()
            var speed = 0.0
            var count = 1

            // This first request is sent before the loop, which is why count starts at 1.
            device!!.api.textProtocol.sendRequest(VersionsRequest(cancellationToken)).await()
            do {
                val end = Date()
                val dateDiff = end.time - start.time

                // Packets sent so far times packet size, per elapsed second
                speed = count.times(device!!.api.textProtocol.uartService.maxPacketSize) / (dateDiff.toDouble() / 1000)
                count++

                if (count < 33) {
                    device!!.api.textProtocol.sendRequest(VersionsRequest(cancellationToken)).await()
                } else break
            } while (true)

            speed
        }
    }

    override suspend fun performInternalAction(): Any? {
        val device = device!!
        device.api.textProtocol.connectTask.await()

        val opsData: OperationData? = run {
            // Operations data is fetched only on supported devices; otherwise operationsData is
            // left out of the map.
            if (BELRIVIODeviceSupport.supportsOperationsData(device))
                device.api.getOperationData().await()
            else null
        }

        val deviceInfo = device.api.getDeviceInfo().await()
        // deviceInfo!! throws if no info was returned, which fails the whole action.
        val cpuUid = deviceInfo!!.uniqueId
        // Speed runs before latency, and each is awaited, so the two tests never overlap on the
        // link.
        val result = measureSpeed().await()
        val latency = measureLatency().await()

        val map = HashMap<String, JsonElement>()
        map["speed"] = JsonPrimitive(result)
        map["latency"] = JsonPrimitive(latency)
        map["bleMTU"] = JsonPrimitive(device.api.textProtocol.uartService.maxPacketSize)
        map["cpuUid"] = JsonPrimitive(cpuUid)
        if (opsData != null) {
            map["operationsData"] = opsData.toJson()
        }
        return map
    }

    companion object : ActionFactory {
        override fun name(): String = "SpeedTest"

        override fun factory(
            deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
            dataJson: JsonObject?,
            device: BELRIVIODevice?,
            manager: INIMMSTAConnectionManager?
        ): SpeedTestAction = SpeedTestAction(device)

        init {
            WebActionParser.registerAction(this)
        }
    }
}
