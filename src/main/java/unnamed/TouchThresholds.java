package unnamed;

/**
 * Touch limits of the ring, in px and ms.
 */
public final class TouchThresholds {
    public final float tapSlop;
    public final float dragSlop;
    public final long longPressMs;

    public TouchThresholds(float tapSlop, float dragSlop, long longPressMs) {
        this.tapSlop = tapSlop;
        this.dragSlop = dragSlop;
        this.longPressMs = longPressMs;
    }
}
