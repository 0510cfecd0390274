package textsegment;

/**
 * Four boundary queries from an offset: next or previous, start or end.
 */
public interface SegmentFinder {
    int nextEndBoundary(int offset);

    int nextStartBoundary(int offset);

    int previousEndBoundary(int offset);

    int previousStartBoundary(int offset);
}
