package unnamed;

/** The in-flight transcription calls, kept so that they can be cancelled. */
public final class CallTracker {
    /** The calls in flight; guarded by itself. */
    public final java.util.List<HttpCall> calls = new java.util.ArrayList<>();

    public void add(HttpCall call) {
        synchronized (calls) {
            calls.add(call);
        }
    }

    /** Cancels every call in flight (GeminiTranscriber through CallCanceller). */
    public void cancelAll() {
        synchronized (calls) {
            for (HttpCall call : calls) {
                call.cancel();
            }
            calls.clear();
        }
    }

    public void remove(HttpCall call) {
        synchronized (calls) {
            calls.remove(call);
        }
    }
}
