package unnamed;

/**
 * Cuts a stream of samples into the 512-sample frames of the silence detector. The framing itself
 * is done by SwitchCallback kind 7; this holds its state.
 */
public final class FrameChunker {
    public boolean finished;
    /** Samples left over from the last call, fewer than one frame. */
    public float[] pending = new float[0];

    public void pushFrame(float[] frame) {
        throw new UnsupportedOperationException("unwritten");
    }

    public void flush(SwitchCallback sink) {
        throw new UnsupportedOperationException("unwritten");
    }
}
