/*
 * Finds the next or previous segment boundary from an offset. It chooses punctuation bounds or
 * word bounds based on the iterator's neighbouring boundary, and returns the offset itself when no
 * boundary exists.
 */
package textsegment;

public abstract class SegmentBoundaryUtils {
    public static final int nextBoundary(SegmentIterator segmentIterator, int offset) {
        int boundary;
        // The branch is chosen by the boundary that follows the offset, not by the offset itself.
        if (segmentIterator.isAfterPunctuation(segmentIterator.following(offset))) {
            boundary = segmentIterator.punctuationEnd(offset);
        } else {
            boundary = segmentIterator.wordEnd(offset);
        }
        // -1 is treated as no boundary; returning offset keeps the position unchanged instead of
        // passing -1 on.
        if (boundary == -1) {
            return offset;
        }
        return boundary;
    }

    public static final int previousBoundary(SegmentIterator segmentIterator, int offset) {
        int boundary;
        if (segmentIterator.isOnPunctuation(segmentIterator.preceding(offset))) {
            boundary = segmentIterator.punctuationStart(offset);
        } else {
            boundary = segmentIterator.wordStart(offset);
        }
        // As in nextBoundary, a -1 result leaves the position at offset.
        if (boundary == -1) {
            return offset;
        }
        return boundary;
    }
}
