/*
 * Lays out and paints text inside a rectangle for a View, with Cell wrappers that take every
 * setting from the cell's own properties. drawTextInFrame first settles on a concrete font size
 * through fontSizeForSpace. It then wraps the text into lines at that size through linesForSpace,
 * and positions and draws each line on the view's canvas. All three View functions read the device
 * through delegate!!, and drawTextInFrame also uses canvas!!, so both must be set before drawing.
 */
package com.belrivio.core.shared.layout.rendering

import com.belrivio.core.shared.layout.View
import com.belrivio.core.shared.layout.canvas.AttributedText
import com.belrivio.core.shared.layout.canvas.CanvasColor
import com.belrivio.core.shared.layout.canvas.Rect2
import com.belrivio.core.shared.layout.canvas.Size
import com.belrivio.core.shared.layout.canvas.ViewSize
import com.belrivio.core.shared.layout.element.Cell
import com.belrivio.core.shared.layout.font.Font
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.layout.font.Alignment
import com.belrivio.core.shared.layout.font.MultiBlockLine
import com.belrivio.core.shared.layout.font.SingleBlockLine
import com.belrivio.core.shared.layout.font.WrapMode
import kotlin.math.min

/**
 * Wraps the text with the font's own wrapping for the current device, then trims the result to
 * maxLines.
 */
fun View.linesForSpace(
    text: String,
    availableWidth: Double,
    font: Font,
    fontSize: Size,
    wrapMode: WrapMode,
    characterSpacing: Size,
    maxLines: Int?,
): List<String> {
    val lines = font.wrapInLines(
        text,
        wrapMode,
        fontSize,
        characterSpacing,
        availableWidth,
        this.delegate!!.device,
        maxLines,
    )

    // A null maxLines keeps every wrapped line, and 3 keeps at most the first three. For 1, the
    // wrapped list must not be empty, because first() throws NoSuchElementException on an empty
    // list.
    return maxLines?.let { if (it == 1) listOf(lines.first()) else lines.take(maxLines) } ?: lines
}

fun View.fontSizeForSpace(
    text: String,
    availableSize: ViewSize,
    font: Font,
    fontSize: Size,
    wrapMode: WrapMode,
    characterSpacing: Size,
    maxLines: Int?,
    lineHeight: Size,
): Size {
    // Size.AUTO asks the font to fit the text into availableSize. Any explicit size is instead
    // snapped to the closest size the font supports on this device.
    return if (fontSize == Size.AUTO) {
        font.fontSizeForSpace(
            text,
            availableSize,
            characterSpacing,
            lineHeight,
            wrapMode,
            maxLines,
            this.delegate!!.device,
        )
    } else {
        font.closestSupportedFontSize(fontSize, this.delegate!!.device)
    }
}

fun View.drawTextInFrame(
    text: String,
    frame: Rect2,
    font: Font,
    fontSize: Size,
    wrapMode: WrapMode,
    characterSpacing: Size,
    maxLines: Int?,
    lineHeight: Size,
    verticalAlignment: Alignment,
    horizontalAlignment: Alignment,
    textColor: CanvasColor,
): Int {
    val fontSizeUsed = this.fontSizeForSpace(
        text,
        frame.toViewSize(),
        font,
        fontSize,
        wrapMode,
        characterSpacing,
        maxLines,
        lineHeight,
    )

    val lines = this.linesForSpace(
        text,
        frame.width,
        font,
        fontSizeUsed,
        wrapMode,
        characterSpacing,
        maxLines,
    )

    // The block height is the line count times the line height in pixels, so 3 lines at 20 px give
    // 60 px. The aligned offset is added to frame.y.
    val startY = frame.y + this.calculateAlignedStartingPoint(
        frame.height,
        lines.size * lineHeight.toPx(fontSizeUsed).amount,
        verticalAlignment,
    )

    var numberOfLinesDrawn = 0
    // Each line's top is startY plus one line height per index, so with startY 10 and a 20 px line
    // height, index 2 starts at 50.
    lines.forEachIndexed { lineIndex, line ->
        val lineStartY = startY + lineHeight.toPx(fontSizeUsed).amount * lineIndex

        val lineSize = font.sizeOfText(line, fontSizeUsed, characterSpacing, this.delegate!!.device)
        // A line is drawn only if its vertical middle stays within the frame. With bottom 100 and
        // a 16 px tall line, a top of 92 gives 100 and is drawn, while a top of 93 is skipped.
        // Skipped lines are logged, not counted, and the loop still checks later lines.
        if (lineStartY + lineSize.height * 0.5 <= frame.bottom) {
            // Block alignment justifies every line but the last, which takes the plain aligned
            // path below.
            if (horizontalAlignment == Alignment.BLOCK && lineIndex != lines.lastIndex) {
                when (val blockLine = font.calculateBlockLine(
                    line,
                    fontSizeUsed,
                    characterSpacing,
                    frame.width,
                    this.delegate!!.device,
                )) {
                    is MultiBlockLine -> {
                        // Each part starts at its own x offset from the frame's left edge, and its
                        // width shrinks by that offset so it still ends at the frame's right edge.
                        // The height is the smaller of the space left below the line top and one
                        // line height.
                        blockLine.parts.forEach { (offsetX, text) ->
                            val attributedText = AttributedText(
                                text,
                                textColor,
                                font,
                                fontSizeUsed,
                                characterSpacing,
                            )
                            this.canvas!!.drawText(
                                frame.copy(
                                    x = frame.left + offsetX,
                                    y = lineStartY,
                                    width = frame.width - offsetX,
                                    height = min(frame.bottom - lineStartY, lineHeight.toPx(fontSizeUsed).amount),
                                ),
                                attributedText,
                            )
                        }
                    }

                    is SingleBlockLine -> {
                        // The whole line is drawn across the full frame width, using the spacing
                        // the block line computed instead of the requested characterSpacing.
                        val attributedText = AttributedText(
                            line,
                            textColor,
                            font,
                            fontSizeUsed,
                            blockLine.characterSpacing,
                        )
                        this.canvas!!.drawText(
                            frame.copy(
                                y = lineStartY,
                                height = min(frame.bottom - lineStartY, lineHeight.toPx(fontSizeUsed).amount),
                            ),
                            attributedText,
                        )
                    }
                }
            } else {
                val attributedText = AttributedText(line, textColor, font, fontSizeUsed, characterSpacing)
                // The frame is cut to this line's slice, then calculateAlignedFrame places the
                // measured line size inside it.
                this.canvas!!.drawText(
                    calculateAlignedFrame(
                        lineSize.width,
                        lineSize.height,
                        frame.copy(
                            y = lineStartY,
                            height = min(frame.bottom - lineStartY, lineHeight.toPx(fontSizeUsed).amount),
                        ),
                        verticalAlignment,
                        horizontalAlignment,
                    ),
                    attributedText,
                )
            }
            // Only lines that passed the space check are counted.
            numberOfLinesDrawn++
        } else {
            CoroutineLogger.debug(Cell.tag, "Do not draw line '$line' due to insufficient space (${(frame.bottom - lineStartY)}).")
        }
    }

    // The count tells callers how many wrapped lines actually fit, which can be fewer than were
    // wrapped.
    return numberOfLinesDrawn
}

/**
 * Each parameter defaults to the matching cell property, so callers override only what differs.
 */
fun Cell.cellFontSizeForSpace(
    text: String,
    availableSize: ViewSize,
    font: Font = this.fontUsed,
    fontSize: Size = this.fontSize,
    wrapMode: WrapMode = this.wrapMode,
    characterSpacing: Size = this.characterSpacing,
    maxLines: Int? = this.maxLines,
    lineHeight: Size = this.lineHeight,
): Size =
    this.fontSizeForSpace(
        text,
        availableSize,
        font,
        fontSize,
        wrapMode,
        characterSpacing,
        maxLines,
        lineHeight,
    )

fun Cell.cellLinesForSpace(
    text: String,
    availableWidth: Double,
    font: Font = this.fontUsed,
    fontSize: Size = this.fontSize,
    wrapMode: WrapMode = this.wrapMode,
    characterSpacing: Size = this.characterSpacing,
    maxLines: Int? = this.maxLines,
): List<String> = this.linesForSpace(text, availableWidth, font, fontSize, wrapMode, characterSpacing, maxLines)

/**
 * The text and frame also default to the cell's value and frame, so a bare call draws the cell's
 * own content in its own bounds.
 */
fun Cell.cellDrawTextInFrame(
    text: String = this.value,
    frame: Rect2 = this.frame,
    font: Font = this.fontUsed,
    fontSize: Size = this.fontSize,
    wrapMode: WrapMode = this.wrapMode,
    characterSpacing: Size = this.characterSpacing,
    maxLines: Int? = this.maxLines,
    lineHeight: Size = this.lineHeight,
    verticalAlignment: Alignment = this.verticalAlignment,
    horizontalAlignment: Alignment = this.horizontalAlignment,
    textColor: CanvasColor = this.textColor,
): Int = this.drawTextInFrame(
    text,
    frame,
    font,
    fontSize,
    wrapMode,
    characterSpacing,
    maxLines,
    lineHeight,
    verticalAlignment,
    horizontalAlignment,
    textColor,
)
