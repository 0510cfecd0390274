package com.belrivio.core.shared.layout.font

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.layout.canvas.Rect2
import com.belrivio.core.shared.layout.canvas.Screen
import com.belrivio.core.shared.layout.canvas.Size
import com.belrivio.core.shared.layout.canvas.SizeFactory
import com.belrivio.core.shared.layout.canvas.ViewSize
import kotlin.math.abs

/**
 * Represents a basic font to be used for drawing text to the device.
 *
 */
public interface Font {
    /**
     * Retrieves the name of the font.
     */
    public val name: String

    /**
     * Retrieves the protocol code used for communicating with the device for the font.
     */
    public val protocolCode: String

    /**
     * Retrieves a map of the supported sizes for the font mapped to the respective [FontCharacterInfo].
     */
    public val supportedSizes: Map<Size, FontCharacterInfo>

    /**
     * Retrieves the supported sizes of the font as a sorted list.
     */
    public val supportedSizeList: List<Size>
        get() = this.supportedSizes.keys.sortedBy { it.toPx().amount }

    /**
     * Generates a [BlockLine] used to render the given [line] with padded width to the given [width].
     *
     * @param line The string to calculate the block lines for.
     * @param size The size of the font.
     * @param charSpacing The character spacing to use.
     * @param width The target width to pad to.
     * @param device The device to draw the block lines for.
     */
    public fun calculateBlockLine(
        line: String,
        size: Size,
        charSpacing: Size,
        width: Double,
        device: BELRIVIODevice
    ): BlockLine {
        // Splitting on single spaces and dropping empties collapses runs of spaces, so "a  b"
        // yields two words.
        val words = line.split(' ').filter { s: String -> s.isNotEmpty() }

        if (words.size == 1) {
            val text = words.first().trim()
            if (text.length < 2) {
                return SingleBlockLine(charSpacing)
            }
            val textSize = this.sizeOfText(text, size, charSpacing, device)
            val charSpacingWidth = charSpacing.toPx().amount * (text.length - 1)
            // Spreads the width not taken by the glyphs over the gaps between characters. For width
            // 100, text 80, 5 characters and spacing 1, this is (100 − 80 + 4) / 4 = 6 px per gap.
            val spacing = (width - textSize.width + charSpacingWidth) / (text.length - 1)
            return SingleBlockLine(SizeFactory.ofPixels(spacing))
        }

        val padLength = words.size - 1
        // Words are measured joined without spaces, so the leftover width is what the gaps share.
        val totalLineWidth = this.sizeOfText(words.joinToString(""), size, charSpacing, device).width
        // For width 120, joined width 90 and three words, this gives two gaps of 15 px each.
        val spaceWidth = (width - totalLineWidth) / padLength

        // Gaps narrower than a space glyph fall back to plain character spacing instead of placing
        // words individually.
        if (spaceWidth < this.sizeOfText(" ", size, charSpacing, device).width) {
            return SingleBlockLine(charSpacing)
        }

        val map = mutableMapOf<Double, String>()
        var currentX = 0.0

        for (word in words) {
            // Keys are x offsets; each offset is the previous one plus that word's width and one
            // gap.
            map[currentX] = word

            currentX += this.sizeOfText(word, size, charSpacing, device).width + spaceWidth
        }

        return MultiBlockLine(map)
    }


    /**
     * Determines the closest supported font size for the given size.
     *
     * @param size The basis size for calculating the closest size
     * @param device The device on which the calculation will be done.
     */
    public fun closestSupportedFontSize(size: Size, device: BELRIVIODevice): Size {
        val protocolVersion = device.deviceVersions?.protocolVersion
        // Devices with an older protocol version only offer two font sizes
        val supportedSizes = when {
            // Only a known version below the minimum gets the fixed two-size list; an unknown
            // version uses all supported sizes.
            protocolVersion != null && protocolVersion.compareTo(Screen.minFontSizeProtocolVersion) == -1 ->
                listOf(SizeFactory.ofPoints(17), SizeFactory.ofPoints(34))
            else -> this.supportedSizeList
        }

        // Sizes below the smallest snap up to it.
        if (size < supportedSizes.first()) {
            return supportedSizes.first()
        }

        val targetPx = size.toPx().amount
        var font = supportedSizes.first()

        for (fontSize in supportedSizes) {
            // The strict comparison keeps the smaller size on a tie, so a target exactly between
            // 17 pt and 34 pt picks 17 pt.
            if (abs(font.toPx().amount - targetPx) > abs(fontSize.toPx().amount - targetPx)) {
                font = fontSize
            }
        }

        return font
    }

    /**
     * Determines the maximum font size that fits the provided [availableSize] for the given text and wrap mode.
     *
     * @param text The text to fit the font size for
     * @param availableSize The available size for the text
     * @param characterSpacing The character spacing to fit the text elements as close as possible with
     * @param lineHeight The height of a single line.
     * @param wrapMode The wrap mode to use for rendering the text to the device.
     * @param lines The maximum line count if lines need to be limited.
     * @param device The device for which the text is being measured.
     */
    public fun fontSizeForSpace(
        text: String,
        availableSize: ViewSize,
        characterSpacing: Size,
        lineHeight: Size,
        wrapMode: WrapMode,
        lines: Int?,
        device: BELRIVIODevice
    ): Size {
        // Sizes are ascending, so the loop stops at the first size that overflows and keeps the
        // one before it. If even the smallest fails, the smallest is returned.
        val sizes = this.supportedSizeList
        var lastFontSize: Size = sizes.first()

        // Keep the largest size whose wrapped text still fits into the available space
        for (fontSize in sizes) {
            val lines2 = this.wrapInLines(
                text,
                wrapMode,
                fontSize,
                characterSpacing,
                availableSize.width.toPx().amount,
                device,
                lines
            )
            var maxLines = lines2.size
            // With lines set to 2 and three wrapped lines, maxLines becomes 2 and the check below
            // fails. Null or non-positive lines impose no limit.
            if (lines != null && lines > 0 && lines < maxLines) {
                maxLines = lines
            }
            val heightForFont = lineHeight.toPx(fontSize).amount
            if (
                maxLines >= lines2.size &&
                (SizeFactory.ofPixels(this.sizeOfText(lines2.first(), fontSize, characterSpacing, device).width) <= availableSize.width || availableSize.width == Size.AUTO) &&
                (SizeFactory.ofPixels(maxLines * heightForFont) <= availableSize.height || availableSize.height == Size.AUTO)
            ) {
                lastFontSize = fontSize
            } else {
                break
            }
        }

        return lastFontSize
    }

    /**
     * Determines the maximum font size for the provided [maxWidth]
     *
     * @param text The input text to determine the size for
     * @param maxWidth The maximum width to calculate the fitting size for
     * @param characterSpacing The character spacing to calculate the size with
     * @param device The device for which the text is being measured.
     */
    private fun fontSizeForWidth(text: String, maxWidth: Double, characterSpacing: Size, device: BELRIVIODevice): Size {
        val sizes = this.supportedSizeList
        var lastFontSize = sizes.first()

        // There is no early exit, so this keeps the last size strictly narrower than maxWidth.
        for (fontSize in sizes) {
            val width = this.sizeOfText(text, fontSize, characterSpacing, device).width
            if (width < maxWidth) {
                lastFontSize = fontSize
            }
        }

        return lastFontSize
    }

    /**
     * Determine the rectangle required to contain the given string with the parameters of the font
     *
     * @param text The input string to be measured
     * @param size The size of the font to be used for rendering the string
     * @param charSpacing The desired character spacing
     * @param device The connected [BELRIVIODevice] used to draw the text to.
     */
    public fun sizeOfText(
        text: String, size: Size, charSpacing: Size, device: BELRIVIODevice
    ): Rect2 {
        // AUTO has no pixel value to snap to a supported size.
        if(size == Size.AUTO) {
            throw IllegalArgumentException("FontSize must not be AUTO for sizeOfText")
        }
        // The requested size is snapped to a supported one, and the rect height is that snapped
        // size in pixels. getValue throws if the snapped size is not a key of supportedSizes.
        val fontSize =
            this.closestSupportedFontSize(size, device)
        return Rect2(
            0.0,
            0.0,
            widthOfText(
                text,
                this.supportedSizes.getValue(fontSize),
                charSpacing,
                device
            ),
            fontSize.toPx().amount
        )
    }

    /**
     * Determines the width necessary to render the given text with the parameters of the font
     *
     * @param text The input string to determine the width for
     * @param charInfo The respective [FontCharacterInfo] object
     * @param charSpacing The spacing of the individual characters
     * @param device The device for which the text is being measured.
     */
    public fun widthOfText(
        text: String,
        charInfo: FontCharacterInfo,
        charSpacing: Size,
        device: BELRIVIODevice
    ): Double {
        val cs = text.toCharArray()

        var width = 0.0

        for (c in cs) {
            var thisWidth = charInfo.widthMap[c]
            if(thisWidth != null) {
                // Spacing goes only between characters and is truncated to whole pixels, so widths
                // 5 and 6 with spacing 1.5 give 5 + 6 + 1 = 12. A zero width so far counts as the
                // start, so no spacing precedes the next character.
                if(width != 0.0) {
                    thisWidth = width + thisWidth + charSpacing.toPx().amount.toInt()
                }
                width = thisWidth
            } else {
                // Characters missing from widthMap are measured as unknownCharacterWidth under the
                // same spacing rule.
                if(width == 0.0) {
                    width = charInfo.unknownCharacterWidth
                } else {
                    width = width + charInfo.unknownCharacterWidth + charSpacing.toPx().amount.toInt()
                }
            }
        }

        return width
    }

    /**
     * Wraps the provided [text] in lines of the [maxWidth] parameter using this font's measuring capabilities and
     * the [wrapMode] parameter for the wrapping context.
     *
     * @param text The input string to be wrapped in lines
     * @param wrapMode The [WrapMode] to use for the wrapping
     * @param size The size of the font.
     * @param charSpacing The spacing of the characters.
     * @param maxWidth The maximum available width for the string
     * @param device The device for which the text is being measured.
     * @param lines The number of allowed lines for the string to be drawn to.
     */
    public fun wrapInLines(
        text: String,
        wrapMode: WrapMode,
        size: Size,
        charSpacing: Size,
        maxWidth: Double,
        device: BELRIVIODevice,
        lines: Int?
    ): List<String> {
        // sizeOfText is passed in so wrapping measures with the same size snapping and spacing as
        // here.
        val textWrapper = TextWrapper(device, maxWidth, charSpacing, size, lines, this::sizeOfText)

        return textWrapper.wrapInLines(text, wrapMode)
    }
}
