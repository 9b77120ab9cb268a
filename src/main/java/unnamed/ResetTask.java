package unnamed;

/** Resets the dictation state and overlay after a recording error of a session. */
public final class ResetTask implements Runnable {
    public final VoiceInputService service;
    public final RecordingSession session;
    public final byte kind;

    public ResetTask(VoiceInputService service, RecordingSession session, byte kind) {
        this.service = service;
        this.session = session;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (service.currentSession == session) {
            PendingTranscription pending = service.pendingTranscription;
            if (pending != null) {
                service.discardPending(pending);
            }
            service.reset();
        }
    }
}
