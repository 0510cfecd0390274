/*
 * Holds device operation counters parsed from a fixed-width response and derives readable units
 * from them. OperationDataFactory reads seven decimal fields at byte offsets 0, 8, 16, 24, 32, 40
 * and 48, and ignores any bytes after 55. A payload that is too short, or has a non-numeric field,
 * becomes a ProtocolException carrying the response text. Raw values are stored as given, and the
 * derived properties recompute their conversions on every read.
 */
package com.belrivio.core.shared.textprotocol.response

import app.errors.ProtocolException
import dimensions.DimensionUtils
import com.soywiz.klock.TimeSpan
import com.soywiz.klock.seconds
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class OperationData(
    val fuelgaugeMaxTemperatureInDeciKelvin: Long,
    val fuelgaugeFullChargeCapacityInMah: Long,
    val systemOperationTimeInSeconds: Long,
    val numberOfTriggerEvents: Long,
    val numberOfScanEvents: Long,
    val chargingCyclesInPercent: Long,
    val numberOfChargingEvents: Long
) {

    /**
     * Example: a stored 250 gives 2.5 charging cycles.
     */
    val chargingCycles: Double
        get() = chargingCyclesInPercent / 100.0
    /**
     * Example: 3082 deci-kelvin gives 308.2 K, which the Celsius property turns into about 35.0 by
     * subtracting 273.2.
     */
    val fuelgaugeMaxTemperatureInKelvin: Double
        get() = fuelgaugeMaxTemperatureInDeciKelvin / 10.0
    val fuelgaugeMaxTemperatureInDegreesCelsius: Double
        get() = fuelgaugeMaxTemperatureInKelvin - 273.2
    /**
     * The operation time is exposed as a klock TimeSpan, which toString prints.
     */
    val systemOperationDuration: TimeSpan
        get() = systemOperationTimeInSeconds.seconds

    fun toJson(): JsonObject =
        buildJsonObject {
            put("fuelgaugeFullChargeCapacityInMah", fuelgaugeFullChargeCapacityInMah)
            put("fuelgaugeMaxTemperatureInDeciKelvin", fuelgaugeMaxTemperatureInDeciKelvin)
            put("numberOfChargingEvents", numberOfChargingEvents)
            put("numberOfScanEvents", numberOfScanEvents)
            put("numberOfTriggerEvents", numberOfTriggerEvents)
            put("systemOperationTimeInSeconds", systemOperationTimeInSeconds)
            // Charging cycles is the only converted value here, passed through
            // DimensionUtils.toIntValue; every other field is written in its raw unit.
            put("chargingCycles", DimensionUtils.toIntValue(chargingCycles))
        }

    override fun toString(): String {
        return ("+++ Operations-Data of Connected HS 50: +++"
                + "\nFuelgauge Max Temp (°C): " + fuelgaugeMaxTemperatureInDegreesCelsius + " °C"
                + "\nFuelgauge Max Charge Capacity (mAh): " + fuelgaugeFullChargeCapacityInMah + " mAh"
                + "\nCharging Cycles: " + DimensionUtils.toIntValue(chargingCycles)
                + " \nNumber of Charging Events: " + numberOfChargingEvents
                + " \nSystem Operation Time: " + systemOperationDuration.toString()
                + " \nNumber of Trigger Events: " + numberOfTriggerEvents
                + " \nNumber of Scan Events: " + numberOfScanEvents
                + " \n"
                + "\n"
                + "\n")
    }

    object OperationDataFactory : ResponseFactory {
        // Payload consists of seven consecutive 8-character fields
        override fun factory(response: Response): OperationData {
            return try {
                // Fields are parsed in payload order, and the first one that fails aborts the
                // whole object.
                OperationData(
                    fuelgaugeMaxTemperatureInDeciKelvin = response.payload.slice(0..7).toLong(),
                    fuelgaugeFullChargeCapacityInMah = response.payload.slice(8..15).toLong(),
                    systemOperationTimeInSeconds = response.payload.slice(16..23).toLong(),
                    numberOfTriggerEvents = response.payload.slice(24..31).toLong(),
                    numberOfScanEvents = response.payload.slice(32..39).toLong(),
                    chargingCyclesInPercent = response.payload.slice(40..47).toLong(),
                    numberOfChargingEvents = response.payload.slice(48..55).toLong()
                )
            } catch (e: IndexOutOfBoundsException) {
                throw ProtocolException("wrong format for operationData message", response.text, e)
            } catch (e: NumberFormatException) {
                throw ProtocolException("wrong format for operationData message", response.text, e)
            }
        }
    }
}
