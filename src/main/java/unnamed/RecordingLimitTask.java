package unnamed;

/** Watchdog posted after a 10-minute rollover; it fires 400 s later for that generation. */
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
        throw new UnsupportedOperationException("unwritten");
    }
}
