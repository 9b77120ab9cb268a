package unnamed;

/** Turns the pending dictation into the result to deliver when the feedback bubble times out. */
public final class ServiceTask implements ResultCallback {
    public final byte kind;

    public ServiceTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object pendingDictation) {
        // The bubble timed out before a choice: deliver the transcript as it is.
        PendingDictation pending = (PendingDictation) pendingDictation;
        return new DictationResult(pending.rawText, false);
    }
}
