package unnamed;

/** The in-flight transcription calls, kept so that they can be cancelled. */
public final class CallTracker {
    public void remove(HttpCall call) {
        throw new UnsupportedOperationException("unwritten");
    }
}
