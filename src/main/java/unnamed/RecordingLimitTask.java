package unnamed;

/**
 * Watchdog posted after a 10-minute rollover; it fires 400 s later for that generation. A
 * transcription of that generation still running then is given up.
 */
public final class RecordingLimitTask implements Runnable {
    public final VoiceInputService service;
    public final int generation;
    public final RecordingSession session;
    public final byte kind;

    public RecordingLimitTask(VoiceInputService service, int generation, RecordingSession session, byte kind) {
        this.service = service;
        this.generation = generation;
        this.session = session;
        this.kind = kind;
    }

    @Override
    public final void run() {
        VoiceInputService engine = this.service;
        if (engine.limitTask == this) {
            engine.limitTask = null;
        }
        if (!engine.generations.isCurrent(generation) || engine.currentSession != session
                || engine.state.get() != RecorderState.TRANSCRIBING) {
            return;
        }
        engine.generations.counter.incrementAndGet();
        PendingTranscription pending = engine.pendingTranscription;
        if (pending != null) {
            engine.discardPending(pending);
        }
        engine.recordingState.marker = null;
        engine.showStatus("Transcription took too long — the recording was dropped");
        engine.reset();
    }
}
