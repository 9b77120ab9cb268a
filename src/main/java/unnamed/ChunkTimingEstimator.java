package unnamed;

import java.util.ArrayDeque;

/** Rolling estimate of a local model's milliseconds per input character. */
public final class ChunkTimingEstimator {
    /** How many recent samples the estimate is made from. */
    public final int window;
    /** Recent samples as {chars, elapsedMs}, oldest first. */
    private final ArrayDeque<double[]> samples = new ArrayDeque<>();

    public ChunkTimingEstimator(byte window) {
        this.window = window;
    }

    /** The estimate, or null while nothing has been recorded. */
    public Double msPerChar() {
        double chars = 0;
        double elapsedMs = 0;
        for (double[] sample : samples) {
            chars += sample[0];
            elapsedMs += sample[1];
        }
        return chars > 0 ? elapsedMs / chars : null;
    }

    public void record(int chars, double elapsedMs) {
        samples.addLast(new double[]{chars, elapsedMs});
        if (samples.size() > window) {
            samples.removeFirst();
        }
    }
}
