package unnamed;

/** The deferred finish of a session without audio: waits out the start and stop cue times. */
public final class TimedWork implements Runnable {
    public final Long startTime;
    public final VoiceInputService service;
    public final Long endTime;
    public final BackgroundTask task;

    public TimedWork(Long startTime, VoiceInputService service, Long endTime, BackgroundTask task) {
        this.startTime = startTime;
        this.service = service;
        this.endTime = endTime;
        this.task = task;
    }

    @Override
    public final void run() {
        throw new UnsupportedOperationException("unwritten");
    }
}
