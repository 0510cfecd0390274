/*
 * Describes a device screen as a position, a size and a grid of columns and rows, decoded from a
 * reply payload by the nested factory. The factory reads decimal x and y texts, each preceded by a
 * two-hex-digit length, then two-hex-digit width and height, then optional column and row counts.
 * Index and number errors during decoding become ProtocolException carrying the payload text.
 */
package com.belrivio.core.shared.textprotocol.response

import app.codec.ByteCodec
import com.belrivio.core.shared.layout.canvas.Rect2
import com.soywiz.klock.DateTime
import app.errors.ProtocolException

open class ScreenResponse(
    val x: Double,
    val y: Double,
    val width: Double,
    val height: Double,
    private val columns: Int,
    private val rows: Int,
    val timestamp: DateTime = DateTime.now()
) {
    /**
     * Highest zero-based indices; when the payload has no column and row counts they equal width -
     * 1 and height - 1, and zero counts give -1.
     */
    val maxColumn = columns - 1
    val maxRow = rows - 1
    /**
     * Origin is always zero; x and y are kept separately and are not applied to the canvas.
     */
    val canvas = Rect2(0.0, 0.0, width, height)

    object ScreenResponseFactory : ResponseFactory {
        // Layout: hex length of x, x, hex length of y, y, then hex width and height,
        // optionally followed by hex columns and rows.
        override fun factory(response: Response): ScreenResponse {
            try {
                val msg = response.payload.toString()
                val firstIndex = ByteCodec.parseHex(msg.substring(0, 2))
                val secondIndex = firstIndex + 2
                val thirdIndex = firstIndex + 2 + 2

                val secondIndexValue = ByteCodec.parseHex(msg.substring(secondIndex, thirdIndex))

                // Requires 8 characters beyond the x and y texts. For example, "031.502205028" has
                // x length 3, x 1.5, y length 2, y 20, width 0x50 = 80 and height 0x28 = 40,
                // exactly 13 characters.
                if (firstIndex >= 0 && secondIndexValue >= 0 &&
                    msg.length >= (firstIndex + secondIndexValue) + 8) {

                    val x = msg.substring(2, secondIndex).toDouble()
                    val y = msg.substring(thirdIndex, firstIndex + 2 + 2 + secondIndexValue).toDouble()
                    val width = ByteCodec.parseHex(msg.substring(firstIndex + 2 + secondIndexValue + 2, firstIndex + 2 + secondIndexValue + 4)).toDouble()
                    val height = ByteCodec.parseHex(msg.substring(firstIndex + 2 + secondIndexValue + 4, firstIndex + 2 + secondIndexValue + 6)).toDouble()
                    var rows: Int = height.toInt()
                    var columns: Int = width.toInt()
                    // Four more hex characters replace the default grid of one column per width
                    // unit and one row per height unit; appending "1004" to the example gives 16
                    // columns and 4 rows.
                    if (msg.length >= firstIndex + secondIndexValue + 12) {
                        columns = ByteCodec.parseHex(msg.substring(firstIndex + 2 + secondIndexValue + 6, firstIndex + 2 + secondIndexValue + 8))
                        rows = ByteCodec.parseHex(msg.substring(firstIndex + 2 + secondIndexValue + 8, firstIndex + 2 + secondIndexValue + 10))
                    }

                    return ScreenResponse(x = x, y = y, width = width, height = height, columns = columns, rows = rows)
                }
                throw ProtocolException("wrong format for screen message", response.text)
            } catch (e: IndexOutOfBoundsException) {
                throw ProtocolException("wrong format for screen message", response.text, e)
            } catch (e: NumberFormatException) {
                throw ProtocolException("wrong format for screen message", response.text, e)
            }
        }
    }
}
