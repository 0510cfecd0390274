package com.belrivio.core.shared.webserver.actions

import app.error2.AppErrorException
import app.errors.FatalException
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.webserver.WebActionResponse
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * An action requested through the web server.
 * [performAction] wraps its result or failure in a WebActionResponse.
 */
abstract class WebAction(val name: String, val dataJson: JsonObject?, val device: BELRIVIODevice? = null) {


    /**
     * When true, performAction fails with an AppErrorException before performInternalAction runs
     * if no device was given.
     */
    protected open val needsDevice = false


    /**
     * Return true if an action should only be run once at a time per device.
     */
    open val needsMutex: Boolean = (device != null)


    @kotlin.jvm.Throws(Throwable::class)
    abstract suspend fun performInternalAction(): Any?


    open fun getErrorData(t: Throwable): Map<String, JsonElement>? {
        return emptyMap()
    }

    /**
     * Returns the one lock shared by every action for this device, creating it on first use.
     * Throws FatalException when the action has no device.
     */
    fun getMutexForDevice(): Mutex {
        val d = device ?: throw FatalException("Device must be set")
        return synchronized(mutexMap) {
            if (mutexMap[d] == null) {
                mutexMap[d] = Mutex()
            }
            mutexMap[d]!!
        }
    }

    open fun devDetails(): Map<String, String> {
        return mapOf()
    }

    /**
     * Runs this action and wraps its result, or the error it failed with, in a WebActionResponse.
     */
    suspend fun performAction(): WebActionResponse =
        try {
            if (needsDevice) {
                if (device == null) {
                    throw AppErrorException("Device is not connected.")
                }
            }

            @Suppress("UNCHECKED_CAST")
            WebActionResponse.success(name, performInternalAction() as Map<String, JsonElement>?)
        } catch (t: Throwable) {
            WebActionResponse.failure(name, t, getErrorData(t))
        }

    override fun toString(): String {
        return "WebAction(name='$name', dataJson=$dataJson, device=$device, needsDevice=$needsDevice)"
    }

    /**
     * this interface contains all the methods needed to register a class as a valid action
     */
    interface ActionFactory {
        /**
         * Creates the action for the given request data.
         */
        fun factory(
            deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
            dataJson: JsonObject?,
            device: BELRIVIODevice?,
            connectionManager: INIMMSTAConnectionManager?,
        ): WebAction

        /**
         * This is the static string that represents this object
         */
        fun name(): String
    }


    companion object {
        /**
         * store a mutex per device
         */
        private val mutexMap = mutableMapOf<BELRIVIODevice, Mutex>()
    }
}
