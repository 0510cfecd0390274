package com.belrivio.core.shared.layout.font

import com.belrivio.core.shared.layout.canvas.Size

/**
 * How one block-justified line is drawn, as calculated by Font.calculateBlockLine.
 */
sealed class BlockLine

/**
 * The whole line is drawn as one text with the given spacing between characters.
 */
class SingleBlockLine(val characterSpacing: Size) : BlockLine()

/**
 * Each word is drawn on its own; the keys are the x offsets of the words within the line.
 */
class MultiBlockLine(val parts: Map<Double, String>) : BlockLine()
