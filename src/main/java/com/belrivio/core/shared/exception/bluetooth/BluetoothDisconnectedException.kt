package com.belrivio.core.shared.exception.bluetooth

import app.error.ErrorInfo

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * A class to represent bluetooth disconnection events. This is used to detect bluetooth disconnects
 */
class BluetoothDisconnectedException(
    /**
     * The status parameter for a bluetooth device disconnection event
     */
    status: Int,
    private val reason: Reason,
    message: String,
    cause: Throwable? = null
) : BluetoothException(message, status, cause), ErrorInfo {
    /**
     * status is always set here, because the primary constructor passes it to the status
     * constructor.
     */
    override val userMessage: String get() = "$message Reason: $reason Status: $status"
    /**
     * Fatal when the user meant it, on handover or on shutdown; e.g. DEVICE_SHUTDOWN_CHARGING is
     * fatal, DEVICE_TIMEOUT is not.
     */
    override val isFatal: Boolean get() = reason.userIntended || reason.isHandover || reason.isShutdown

    /**
     * Represents the reason a disconnect occurred
     */
    enum class Reason {
        /**
         * The user intended to disconnect
         */
        USER_INITIATED {
            override val fromClient: Boolean
                get() = true
            override val userIntended: Boolean
                get() = true
        },

        /**
         * Device failed to pair
         */
        PAIRING_FAILED {
            override val fromClient: Boolean
                get() = true
        },

        /**
         * The OS initiated the disconnect
         */
        OS_INITIATED {
            override val fromClient: Boolean
                get() = true
        },

        /**
         * The device initiated the disconnect
         */
        DEVICE_INITIATED {
            override val fromScanner: Boolean
                get() = true
        },

        /**
         * The user intended to shutdown the scanner
         */
        DEVICE_SHUTDOWN_USER {
            override val fromScanner: Boolean
                get() = true
            override val userIntended: Boolean
                get() = true
            // Both shutdown reasons also set userIntended, so isFatal would hold even without
            // isShutdown.
            override val isShutdown: Boolean
                get() = true
        },

        /**
         * The scanner was shut down for charging
         */
        DEVICE_SHUTDOWN_CHARGING {
            override val fromScanner: Boolean
                get() = true
            override val userIntended: Boolean
                get() = true
            override val isShutdown: Boolean
                get() = true
        },

        /**
         * The bluetooth was disabled
         */
        BLUETOOTH_DISABLED {
            override val fromClient: Boolean
                get() = true
        },


        /**
         * Could not initially connect to device
         */
        DEVICE_FAILED_CONNECT {
            override val isConnectError: Boolean
                get() = true
            override val fromClient: Boolean
                get() = true
        },

        /**
         * Connection hung trying to connect
         */
        DEVICE_HANGING {
            override val fromScanner: Boolean
                get() = true
        },

        /**
         * The client disconnected because the device timed out
         */
        DEVICE_TIMEOUT {
            override val fromClient: Boolean
                get() = true
        },

        /**
         * The bluetooth handover was observed as a disconnect from a scanner
         */
        DEVICE_SCAN_HANDOVER_NEW_CONNECT_CODE {
            // userIntended and isHandover are both true, so isFatal holds through either flag.
            override val fromScanner: Boolean
                get() = true
            override val isHandover: Boolean
                get() = true
            override val userIntended: Boolean
                get() = true
        },

        /**
         * The user cancelled running connect
         */
        CANCELLED_CONNECT {
            override val isConnectError: Boolean
                get() = true
            override val fromClient: Boolean
                get() = true
        },

        /**
         * The disconnect was a result of the user creating a new connection
         */
        USER_RECONNECT {
            // Neither fromClient nor fromScanner is set for this reason.
            override val userIntended: Boolean
                get() = true
        },


        /**
         * Unknown reason for disconnect
         */
        UNKNOWN,
        /**
         * Every flag below defaults to false and each constant overrides only those that hold, so
         * UNKNOWN has all flags false.
         */
        ;

        /**
         * Whether the disconnect originated from the client
         */
        open val fromClient: Boolean = false

        /**
         * Whether the disconnect originated from the scanner
         */
        open val fromScanner: Boolean = false

        /**
         * Whether the user intended to disconnect
         */
        open val userIntended: Boolean = false
        /**
         * Set only by DEVICE_FAILED_CONNECT and CANCELLED_CONNECT.
         */
        open val isConnectError: Boolean = false
        /**
         * Set only by DEVICE_SCAN_HANDOVER_NEW_CONNECT_CODE.
         */
        open val isHandover: Boolean = false

        /**
         * Whether the reason is a shutdown
         */
        open val isShutdown: Boolean = false

        /**
         * Represents this object as a json object
         * @return this object as a json
         */
        fun toJson(): JsonObject = buildJsonObject {
            // Key names are part of the JSON output; renaming a key or a flag changes that output.
            put("name", name)
            put("userIntended", userIntended)
            put("fromClient", fromClient)
            put("fromScanner", fromScanner)
            put("isHandover", isHandover)
            put("isShutdown", isShutdown)
            put("isConnectError", isConnectError)
        }
    }
}
