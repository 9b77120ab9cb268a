package unnamed;

/** Cancels the cloud transcription call that is in flight. */
public final class CallCanceller {
    public void cancel() {
        throw new UnsupportedOperationException("unwritten");
    }
}
