/*
 * Turns the text of a battery reply into a BatteryResponse: the first two hex characters give the
 * battery level, and the 4-character hex groups after them fill the optional fields. The nested
 * factory picks one of three shapes by text length. With 52 or more characters it fills all
 * thirteen extra values, with 3 to 51 it attempts the first nine, and with exactly 2 it gives the
 * level alone. Any failure inside the extended parse is reported and downgraded to a level-only
 * result, so callers get an object whenever the first two characters parse.
 */
package com.belrivio.core.shared.textprotocol.response

import app.codec.ByteCodec
import app.error.reportError

/**
 * A battery text based response from the device.
 */
class BatteryResponse(
    val batteryLevel: Int = 0,
    private val voltage: Int? = null,
    private val flags: Int? = null,
    private val nominalAvailableCap: Int? = null,
    private val fullAvailableCap: Int? = null,
    private val remainingCap: Int? = null,
    private val fullCap: Int? = null,
    private val averageCurrent: Int? = null,
    private val maxCurrent: Int? = null,
    private val averagePower: Int? = null,
    private val batteryControlStatus: Int? = null,
    private val internalBatteryTemperature: Int? = null,
    private val batteryTemperature: Int? = null,
    private val realBatteryLevel: Int? = null,
    ) {

    /**
     * Lists every field, including the private optional ones that no other member of this class
     * reads; values the factory did not fill print as null.
     */
    override fun toString(): String {
        return "BatteryResponse(" +
                "batteryLevel=$batteryLevel, " +
                "voltage=$voltage, " +
                "flags=$flags, " +
                "nominalAvailableCap=$nominalAvailableCap," +
                "fullAvailableCap=$fullAvailableCap, " +
                "remainingCap=$remainingCap, " +
                "fullCap=$fullCap," +
                "averageCurrent=$averageCurrent," +
                "maxCurrent=$maxCurrent, " +
                "averagePower=$averagePower, " +
                "batteryControlStatus=$batteryControlStatus, " +
                "internalBatteryTemperature=$internalBatteryTemperature, " +
                "batteryTemperature=$batteryTemperature, " +
                "realBatteryLevel=$realBatteryLevel" +
                ")"
    }

    /**
     * Stateless singleton, so one instance can serve every Response that names it as its factory.
     */
    object BatteryResponseFactory :
        ResponseFactory {

        // Each value is 4 hex characters, following the 2 characters of the battery level.
        private fun startIndex(num: Int): Int {
            // Value 0 starts at 2 and value 11 at 46, so the twelve 4-character values cover
            // characters 2 through 49.
            return (num * 4) + 2
        }

        /**
         * Exclusive end for substring, always startIndex(num) + 4; for num 0 the slice is
         * characters 2 up to 6.
         */
        private fun endIndex(num: Int): Int {
            return ((num + 1) * 4) + 2
        }


        override fun factory(response: Response): BatteryResponse {
            val msg = response.text
            // Parsed outside the try block, so a text shorter than two characters or an unparsable
            // level throws straight to the caller instead of being reported.
            val batteryLevel = ByteCodec.parseHex(msg.substring(0, 2))

            try {
                // Exactly two characters skip all optional parsing and fall through to the
                // level-only return at the end.
                if (msg.length > 2) {
                    // 52 = 2 level characters + 12 values of 4 characters + 2 characters for the
                    // real battery level at startIndex(12) = 50; characters beyond 52 are ignored.
                    if (msg.length >= 52) {
                        // voltage
                        val voltage =
                            ByteCodec.parseHex(msg.substring(startIndex(0), endIndex(0)))

                        // flags
                        val flags =
                            ByteCodec.parseHex(msg.substring(startIndex(1), endIndex(1)))

                        // NominalAvailableCapacity
                        val nominalAvailableCap =
                            ByteCodec.parseHex(msg.substring(startIndex(2), endIndex(2)))

                        // FullAvailableCapacity
                        val fullAvailableCap =
                            ByteCodec.parseHex(msg.substring(startIndex(3), endIndex(3)))

                        // RemainingCapacity
                        val remainingCap =
                            ByteCodec.parseHex(msg.substring(startIndex(4), endIndex(4)))

                        // FullCapacity
                        val fullCap =
                            ByteCodec.parseHex(msg.substring(startIndex(5), endIndex(5)))

                        // AverageCurrent
                        val averageCurrent =
                            ByteCodec.parseHex(msg.substring(startIndex(6), endIndex(6)))

                        // MaxCurrent
                        val maxCurrent =
                            ByteCodec.parseHex(msg.substring(startIndex(7), endIndex(7)))

                        // AveragePower
                        val averagePower =
                            ByteCodec.parseHex(msg.substring(startIndex(8), endIndex(8)))

                        // BatteryControlStatus
                        val batteryControlStatus =
                            ByteCodec.parseHex(msg.substring(startIndex(9), endIndex(9)))

                        // InternalBatteryTemperature
                        val internalBatteryTemperature =
                            ByteCodec.parseHex(msg.substring(startIndex(10), endIndex(10)))

                        // BatteryTemperature
                        val batteryTemperature =
                            ByteCodec.parseHex(msg.substring(startIndex(11), endIndex(11)))

                        // Real Battery Level
                        val realBatteryLevel =
                            ByteCodec.parseHex(msg.substring(startIndex(12), startIndex(12) + 2))


                        // All thirteen optional fields are set here, and batteryLevel still comes
                        // from the first two characters, separate from realBatteryLevel at
                        // characters 50 and 51.
                        return BatteryResponse(
                            voltage = voltage,
                            flags = flags,
                            nominalAvailableCap = nominalAvailableCap,
                            fullAvailableCap = fullAvailableCap,
                            remainingCap = remainingCap,
                            fullCap = fullCap,
                            averageCurrent = averageCurrent,
                            maxCurrent = maxCurrent,
                            averagePower = averagePower,
                            batteryControlStatus = batteryControlStatus,
                            internalBatteryTemperature = internalBatteryTemperature,
                            batteryTemperature = batteryTemperature,
                            realBatteryLevel = realBatteryLevel,
                            batteryLevel = batteryLevel
                        )
                    } else {
                        // voltage
                        val voltage =
                            ByteCodec.parseHex(msg.substring(startIndex(0), endIndex(0)))

                        // flags
                        val flags =
                            ByteCodec.parseHex(msg.substring(startIndex(1), endIndex(1)))

                        // NominalAvailableCapacity
                        val nominalAvailableCap =
                            ByteCodec.parseHex(msg.substring(startIndex(2), endIndex(2)))

                        // FullAvailableCapacity
                        val fullAvailableCap =
                            ByteCodec.parseHex(msg.substring(startIndex(3), endIndex(3)))

                        // RemainingCapacity
                        val remainingCap =
                            ByteCodec.parseHex(msg.substring(startIndex(4), endIndex(4)))

                        // FullCapacity
                        val fullCap =
                            ByteCodec.parseHex(msg.substring(startIndex(5), endIndex(5)))

                        // AverageCurrent
                        val averageCurrent =
                            ByteCodec.parseHex(msg.substring(startIndex(6), endIndex(6)))

                        // MaxCurrent
                        val maxCurrent =
                            ByteCodec.parseHex(msg.substring(startIndex(7), endIndex(7)))

                        // AveragePower
                        val averagePower =
                            ByteCodec.parseHex(msg.substring(startIndex(8), endIndex(8)))


                        // Nine values need at least 38 characters (2 + 9 times 4). For a text of 3
                        // to 37 characters a substring above throws, control jumps to the catch,
                        // and this return is skipped. The last four private fields stay null.
                        return BatteryResponse(
                            voltage = voltage,
                            flags = flags,
                            nominalAvailableCap = nominalAvailableCap,
                            fullAvailableCap = fullAvailableCap,
                            remainingCap = remainingCap,
                            fullCap = fullCap,
                            averageCurrent = averageCurrent,
                            maxCurrent = maxCurrent,
                            averagePower = averagePower,
                            batteryLevel = batteryLevel
                        )

                    }
                }
            } catch (ex: Throwable) {
                // After reporting, execution continues to the level-only return, so any values
                // parsed before the failure are discarded.
                ex.reportError()
            }

            // Reached for a two-character text and after any caught failure; the optional fields
            // keep their null defaults.
            return BatteryResponse(
                batteryLevel = batteryLevel
            )
        }
    }

    companion object
}
