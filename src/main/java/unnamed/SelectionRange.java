package unnamed;

/**
 * A selection in the field text, start inclusive and end exclusive.
 */
public final class SelectionRange {
    public final int start;
    public final int end;

    public SelectionRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
