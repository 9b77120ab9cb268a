package unnamed;

/** Rolling estimate of a local model's milliseconds per input character. */
public final class ChunkTimingEstimator {
    /** How many recent samples the estimate is made from. */
    public final int window;

    public ChunkTimingEstimator(byte window) {
        this.window = window;
    }

    /** The estimate, or null while nothing has been recorded. */
    public Double msPerChar() {
        throw new UnsupportedOperationException("unwritten");
    }

    public void record(int chars, double elapsedMs) {
        throw new UnsupportedOperationException("unwritten");
    }
}
