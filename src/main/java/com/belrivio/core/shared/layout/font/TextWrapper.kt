/*
 * Splits text into its natural lines on line breaks and, in WRAP mode, breaks any natural line
 * wider than availableWidth into several lines. Every width comes from the injected sizeOfText
 * function. Breaks fall after spaces, hyphens or tabs, or inside a word, where the first part gets
 * a trailing hyphen. With a line limit, the last visible line is then topped up with text from the
 * next line until no width is left. Lines beyond the limit stay in the returned list.
 */
package com.belrivio.core.shared.layout.font

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.layout.canvas.Rect2
import com.belrivio.core.shared.layout.canvas.Size
import kotlin.math.min

internal class TextWrapper(
    private val device: BELRIVIODevice,
    private val availableWidth: Double,
    private val charSpacing: Size,
    private val size: Size,
    private val maximumLineCount: Int?,
    private val sizeOfText: (String, Size, Size, BELRIVIODevice) -> Rect2,
){
    private companion object {
        // "\r\n" comes first so that it is split off as one line break
        private val NEW_LINE_CHARS = listOf("\r\n", "\n", "\r")
        private val WRAP_CHARS = setOf(' ', '-', '\t')
    }

    /**
     * A null limit becomes 0, which maximumLineCountReached reads as "no limit".
     */
    private val maximumVisibleLines = maximumLineCount ?: 0

    private fun buildWordContainingWrapChar(
        currentLine: String,
        currentWord: String,
        c: Char,
        nextChar: Char?,
        lines: MutableList<String>,
    ): Pair<String, String> {
        var line = currentLine
        var word = currentWord

        // && binds tighter than ||, so the word breaks if "word + c + hyphen" overflows and a
        // non-break character follows, or if "word + c" overflows at all. Example with width 10
        // and 2 per character: word "abcd" plus 'e', next 'f', gives "abcde-" = 12, so "abcd-" is
        // emitted and the word restarts as "e".
        if (nextChar != null && nextChar !in WRAP_CHARS &&
            sizeOfText(word + c + "-", size, charSpacing, device).width > availableWidth ||
            sizeOfText(word + c, size, charSpacing, device).width > availableWidth
        ) {
            if (line.isNotEmpty()) {
                lines.add(line.trimEnd())
                line = ""
            }
            lines.add("$word-")
            word = ""
        }

        return Pair(line, word + c)
    }

    private fun cleanUpRemainingWord(
        currentLine: String,
        currentWord: String,
        lines: MutableList<String>,
    ) {
        var line = currentLine
        val word = currentWord

        if (word.isNotEmpty()) {
            // If the last word does not fit on the current line, the line is flushed and the word
            // starts a line of its own.
            if (sizeOfText(line + word, size, charSpacing, device).width > availableWidth) {
                lines.add(line.trimEnd())
                line = ""
            }
            line += word
        }

        if (line.isNotEmpty()) lines.add(line.trimEnd())
    }

    private fun fillLastVisibleLineWithRemainingCharacters(lines: MutableList<String>) {
        // Runs only when a limit exists, the lines have reached it, and at least one line lies
        // past the last visible one.
        if (!(maximumLineCountReached(lines) && isThereLineAfterLastVisibleLine(lines))) return

        var lastLine = lastVisibleLine(lines)
        var emptySpace = availableWidth - sizeOfText(lastLine, size, charSpacing, device).width

        // The leading space separates the borrowed text from the end of the visible line. Each
        // character is measured on its own, so the total width is taken as the sum of
        // single-character widths.
        val nextString = " ${firstInvisibleLine(lines)}"

        for (character in nextString) {
            emptySpace -= sizeOfText(character.toString(), size, charSpacing, device).width

            // The character that would bring the space to 0.0001 or below is not added. Example: 5
            // units free and 2 per character adds two characters, since the third would leave -1.
            if (emptySpace <= 0.0001) {
                break
            }

            lastLine += character.toString()
        }
        // The first invisible line stays unchanged in the list, so its start now also appears at
        // the end of the last visible line.
        lines[lastVisibleIndex(lines)] = lastLine
    }

    private fun finalizeCurrentWord(
        currentLine: String,
        currentWord: String,
        c: Char,
        lines: MutableList<String>,
    ): Pair<String, String> = when {
        // Only the line plus the word is measured; the break character is appended without being
        // measured. A trailing space is later removed by trimEnd when the line is flushed.
        sizeOfText(currentLine + currentWord, size, charSpacing, device).width <= availableWidth -> {
            Pair(currentLine + currentWord + c, "")
        }

        else -> {
            lines.add(currentLine.trimEnd())
            Pair(currentWord + c, "")
        }
    }

    private fun firstInvisibleLine(
        lines: MutableList<String>
    ) = lines[lastVisibleIndex(lines) + 1]

    private fun hyphenateIfNecessary(line: String): List<String> {
        // Lines that already fit are returned unchanged.
        if (sizeOfText(line, size, charSpacing, device).width <= availableWidth) {
            return listOf(line)
        }

        return hyphenationOfLongText(line)
    }

    private fun hyphenationOfLongText(line: String): MutableList<String> {
        val lines = mutableListOf<String>()

        val allChars = line.toCharArray()
        var currentLine = ""
        var currentWord = ""

        var indexPlusOne = 0
        // After the increment, indexPlusOne is the index of the next character, so getOrNull
        // yields that character, or null at the end.
        for (c in allChars) {
            ++indexPlusOne

            if (c !in WRAP_CHARS) {
                val (newLine, newWord) = buildWordContainingWrapChar(
                    currentLine = currentLine,
                    currentWord = currentWord,
                    c = c,
                    nextChar = allChars.getOrNull(indexPlusOne),
                    lines = lines
                )
                currentLine = newLine
                currentWord = newWord
            } else {
                val (newLine, newWord) = finalizeCurrentWord(
                    currentLine = currentLine,
                    currentWord = currentWord,
                    c = c,
                    lines = lines
                )
                currentLine = newLine
                currentWord = newWord
            }
        }
        cleanUpRemainingWord(currentLine, currentWord, lines)

        return lines
    }

    private fun isThereLineAfterLastVisibleLine(
        lines: MutableList<String>
    ) = lines.size - 1 > lastVisibleIndex(lines)

    private fun lastVisibleIndex(
        lines: MutableList<String>
    ) = min(lines.size - 1, maximumVisibleLines - 1)

    private fun lastVisibleLine(
        lines: MutableList<String>
    ): String {
        val lastLineIndex = lastVisibleIndex(lines)
        return lines[lastLineIndex]
    }

    private fun maximumLineCountReached(
        lines: MutableList<String>
    ) = maximumVisibleLines > 0 && lines.size >= maximumVisibleLines

    private fun wrapText(
        naturalLines: List<String>
    ): List<String> {
        val finalLines = mutableListOf<String>()

        for (line in naturalLines) {
            // Each natural line is wrapped separately; the limit is applied across all natural
            // lines below.
            finalLines.addAll(hyphenateIfNecessary(line))
        }

        fillLastVisibleLineWithRemainingCharacters(finalLines)

        return finalLines
    }

    internal fun wrapInLines(
        text: String,
        wrapMode: WrapMode,
    ): List<String> {
        // Empty text gives a single empty line, and a trailing break gives a trailing empty line.
        val naturalLines: List<String> = text.split(*NEW_LINE_CHARS.toTypedArray())

        return when (wrapMode) {
            // Lines are returned as they are, with no width check and no line limit.
            WrapMode.NO_WRAP -> naturalLines
            WrapMode.WRAP -> wrapText(naturalLines)
        }
    }
}
