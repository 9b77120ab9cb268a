package unnamed;

/** Cancels the cloud transcription call that is in flight. */
public final class CallCanceller {
    /** The calls of this job (a Gemini call and its retries, or an OpenAI call). */
    public final CallTracker tracker = new CallTracker();

    public void cancel() {
        tracker.cancelAll();
    }
}
