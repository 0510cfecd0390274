/*
 * Reads a touch position from a payload of two four-character hex fields and maps it to screen
 * coordinates on demand. The raw values are fixed at construction. xCoordinate and yCoordinate
 * rotate them for screenOrientation, and mirror y, only when shouldTranslateTouchCoordinates is
 * set; x and y then scale the result by screenInfo when it is present. Because every getter
 * recomputes, callers can set orientation, mirroring and screenInfo after construction.
 */
package com.belrivio.core.shared.textprotocol.event

import com.belrivio.core.shared.textprotocol.response.ScreenResponse
import com.soywiz.korio.annotations.Keep
import screen.ScreenOrientations.ScreenOrientation

@Keep
class TouchEvent(sender: Any, val genericEvent: Event) : Event(sender, genericEvent.eventName, genericEvent.eventCallback, genericEvent.eventPayload, genericEvent.time, genericEvent.eventId, genericEvent.isEventCRP) {
    val xOriginalCoordinate: Double

    val yOriginalCoordinate: Double

    /**
     * Scales the rotated value into screen units, e.g. xCoordinate 50 with maxColumn 100 and
     * height 240 gives 120; without screenInfo the rotated value is returned as is.
     */
    val x get() = screenInfo?.let { xCoordinate.div(1f * it.maxColumn).times(it.height) } ?: xCoordinate
    val y get() = screenInfo?.let { yCoordinate.div(1f * it.maxRow).times(it.width) } ?: yCoordinate

    /**
     * Falls back to a 200 by 200 screen when screenInfo is null; e.g. DOWN with
     * xOriginalCoordinate 160 and no screenInfo gives 200 - 160 = 40.
     */
    val xCoordinate get() = if (!shouldTranslateTouchCoordinates) xOriginalCoordinate else {
        val width = screenInfo?.width ?: 200.0
        val height = screenInfo?.height ?: 200.0

        when(screenOrientation) {
            ScreenOrientation.UP -> xOriginalCoordinate
            ScreenOrientation.RIGHT -> yOriginalCoordinate
            ScreenOrientation.DOWN -> height - xOriginalCoordinate
            ScreenOrientation.LEFT -> width - yOriginalCoordinate
        }
    }

    /**
     * Mirroring flips only this axis, e.g. UP with screenMirrored, yOriginalCoordinate 80 and no
     * screenInfo gives 200 - 80 = 120.
     */
    val yCoordinate get() = if (!shouldTranslateTouchCoordinates) yOriginalCoordinate else {
        val width = screenInfo?.width ?: 200.0
        val height = screenInfo?.height ?: 200.0

        when(screenOrientation) {
            ScreenOrientation.UP -> if (screenMirrored) width - yOriginalCoordinate else yOriginalCoordinate
            ScreenOrientation.RIGHT -> if (screenMirrored) xOriginalCoordinate else height - xOriginalCoordinate
            ScreenOrientation.DOWN -> if (screenMirrored) yOriginalCoordinate else width - yOriginalCoordinate
            ScreenOrientation.LEFT -> if (screenMirrored) height - xOriginalCoordinate else xOriginalCoordinate
        }
    }

    var screenMirrored: Boolean = false
    var screenOrientation: ScreenOrientation = ScreenOrientation.UP
    var screenInfo: ScreenResponse? = null

    init {
        // The payload carries both coordinates as hex fields of FIELD_LENGTH characters each
        xOriginalCoordinate = this.genericEvent.eventPayloadString.substring(0, FIELD_LENGTH).toInt(16).toDouble()
        yOriginalCoordinate = this.genericEvent.eventPayloadString.substring(FIELD_LENGTH, FIELD_LENGTH * 2).toInt(16).toDouble()
    }

    var shouldTranslateTouchCoordinates = false

    override fun toString(): String {
        return "TouchEvent(x=$x, y=$y, xOriginalCoordinate=$xOriginalCoordinate, yOriginalCoordinate=$yOriginalCoordinate, xCoordinate=$xCoordinate, yCoordinate=$yCoordinate, screenMirrored=$screenMirrored, screenOrientation=$screenOrientation, screenInfo=$screenInfo, shouldTranslateTouchCoordinates=$shouldTranslateTouchCoordinates)"
    }


    companion object : EventFactory {
        init {
            EventParser.registerEvent(this)
        }

        override fun name() = TouchEvent::class.simpleName!!
        override fun create(sender: Any, genericEvent: Event) = TouchEvent(sender, genericEvent)

        const val FIELD_LENGTH = 4
    }
}
