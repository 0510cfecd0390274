/*
 * Collects screen elements into one request whose payload is rebuilt from the current element list
 * on every read: a 3-byte total length followed by each element's encoding, in insertion order.
 * addElement reads that payload to decide whether another element still fits under MAXIMUM_LENGTH.
 * Elements can only be added, never removed, and the list is the only state.
 */
package com.belrivio.core.shared.textprotocol.request

import app.codec.ByteCodec
import com.belrivio.core.shared.data.WeakHolder
import com.belrivio.core.shared.layout.canvas.Rect2
import com.belrivio.core.shared.layout.canvas.Screen
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.util.encode
import com.belrivio.core.shared.util.decode
import dimensions.toDimension
import app.message.ByteMessage
import app.protocol.ActionRequest

/**
 * Send a request to set the data for multiple elements
 */
@Suppress("MagicNumber")
class SetMultipleElementsRequest(cancellationToken: CancellationToken? = null) :
    ActionRequest("", ByteMessage.empty(), cancellationToken) {

    companion object {
        /**
         * The maximum payload length of this message
         */
        const val MAXIMUM_LENGTH = 177


    }

    /**
     * This replaces the empty action name passed to the ActionRequest constructor.
     */
    override val action: String = "SetMultipleElements"

    override val payload: ByteMessage
        get() {
            // 3-byte length prefix followed by all encoded elements
            val data = elementList.flatMap { it.encode().toList() }.toByteArray()
            // With no elements the payload is just the prefix encoding zero.
            val dataLength = data.size
            return ByteMessage(ByteCodec.encodeFixedInt(dataLength, 3).encode() + data)
        }

    /**
     * Order matters, because elements are encoded in the order they were added.
     */
    private val elementList = mutableListOf<Element>()
    /**
     * This returns a copy, so callers cannot change the list behind addElement's size check.
     */
    val elements: List<Element>
        get() = elementList.toList()

    override fun getDebugInfo(): String {
        return super.getDebugInfo() + "${elementList.size} Elements (" + elementList.joinToString(
            ", "
        ) { it.describe() } + ")"
    }

    /**
     * Add an element to this request
     * @return true if the element was added, false if the maximum payload size was hit
     */
    fun addElement(element: Element): Boolean {
        // Every element present is re-encoded on each call. For example, the first element with a
        // 10-byte value gives 3 prefix + 14 header + 10 value = 27, which is below 177, so it is
        // added.
        val keepLength = payload.length + element.encode().size
        return if (keepLength < MAXIMUM_LENGTH) {
            elementList.add(element)
            true
        } else {
            false
        }
    }

    data class Element(
        val screenId: Int,
        val elementId: Int,
        val type: Screen.ElementType,
        val rect: Rect2,
        val value: ByteArray,
        val empty: Boolean = false,
        val selectable: Boolean = false,
        val order: Int = 0,
        val extra: WeakHolder? = null
    ) {
        /**
         * It is declared in the body, so it is left out of the generated equals, hashCode, copy
         * and toString.
         */
        var selected = false

        fun describe(): String {
            return "[Screen: $screenId, element: $elementId]:" + if (empty) "null element" else "$type with rect $rect and value \"${decode(value)}\""
        }

        fun encode(): ByteArray {
            val scrId = ByteCodec.encodeFixedInt(screenId, 2).encode()
            val elmId = ByteCodec.encodeFixedInt(elementId, 2).encode()
            val eType = ByteCodec.encodeFixedInt(type.code, 2).encode()
            val left = ByteCodec.encodeFixedInt(rect.left.toDimension(), 2).encode()
            val top = ByteCodec.encodeFixedInt(rect.y.toDimension(), 2).encode()
            val width = ByteCodec.encodeFixedInt(rect.width.toDimension(), 2).encode()
            val height = ByteCodec.encodeFixedInt(rect.height.toDimension(), 2).encode()
            // The fixed order is screen, element, type code, left, top, width and height, then the
            // raw value bytes with no length of their own.
            return scrId + elmId + eType + left + top + width + height + value
        }

        fun nullIfEmpty(): Element? = if (empty) null else this

        override fun toString(): String {
            return describe()
        }

        companion object {
            /**
             * This is a placeholder with type NONE, an empty rect and no value, marked selectable
             * but not empty.
             */
            fun create(screenId: Int, elementId: Int): Element {
                return Element(
                    screenId, elementId,
                    Screen.ElementType.NONE,
                    Rect2.empty(),
                    byteArrayOf(),
                    selectable = true
                )
            }

            /**
             * Because it is marked empty, describe prints "null element" and nullIfEmpty returns
             * null.
             */
            fun createEmpty(screenId: Int, elementId: Int): Element {
                return Element(
                    screenId,
                    elementId,
                    Screen.ElementType.NONE,
                    Rect2.empty(),
                    byteArrayOf(),
                    empty = true
                )
            }
        }

    }
}
