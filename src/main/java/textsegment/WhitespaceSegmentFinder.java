/*
 * Finds the bounds of non-whitespace runs by stepping the iterator from an offset and skipping
 * boundaries next to whitespace. Start queries test the character at the boundary, and end queries
 * test the character just before it. Every method returns -1 once the iterator yields -1.
 */
package textsegment;

public final class WhitespaceSegmentFinder implements SegmentFinder {
    private final CharSequence text;

    private final SegmentIterator iterator;

    public WhitespaceSegmentFinder(CharSequence charSequence, SegmentIterator segmentIterator) {
        this.text = charSequence;
        this.iterator = segmentIterator;
    }

    @Override
    public int nextStartBoundary(int offset) {
        while (true) {
            offset = this.iterator.following(offset);
            // The text length also counts as exhausted, because charAt(length) would throw. With
            // boundaries 0, 2, 3 and 5 in "ab cd", a call from 3 reaches 5 and returns -1.
            if (offset == -1 || offset == this.text.length()) {
                return -1;
            }
            if (!Character.isWhitespace(this.text.charAt(offset))) {
                return offset;
            }
        }
    }

    @Override
    public int previousEndBoundary(int offset) {
        while (true) {
            offset = this.iterator.preceding(offset);
            // Offset 0 is rejected first because there is no character before it, and charAt(-1)
            // would throw.
            if (offset != -1 && offset != 0) {
                if (!Character.isWhitespace(this.text.charAt(offset - 1))) {
                    return offset;
                }
            } else {
                return -1;
            }
        }
    }

    @Override
    public int previousStartBoundary(int offset) {
        while (true) {
            offset = this.iterator.preceding(offset);
            if (offset == -1) {
                return -1;
            }
            // With boundaries 0, 2, 3 and 5 in "ab cd", a call from 3 skips 2 (a space) and
            // returns 0.
            if (!Character.isWhitespace(this.text.charAt(offset))) {
                return offset;
            }
        }
    }

    @Override
    public int nextEndBoundary(int offset) {
        while (true) {
            offset = this.iterator.following(offset);
            if (offset == -1) {
                return -1;
            }
            // With boundaries 0, 2, 3 and 5 in "ab cd", a call from 2 skips 3, which follows the
            // space, and returns 5.
            if (!Character.isWhitespace(this.text.charAt(offset - 1))) {
                return offset;
            }
        }
    }
}
