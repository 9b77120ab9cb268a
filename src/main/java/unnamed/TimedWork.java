package unnamed;

/**
 * The idle release that ActionRunnable schedules: unless a dictation played its start or stop cue
 * since (the cue times differ) or is under way, the recognisers and cues are released and task
 * runs (it logs the release).
 */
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
        VoiceInputService engine = this.service;
        engine.finishing = false;
        if (!java.util.Objects.equals(startTime, engine.startTime.get()) || !java.util.Objects.equals(endTime, engine.endTime.get())
                || engine.state.get() != RecorderState.IDLE || engine.released) {
            return;
        }
        engine.releaseEngines();
        task.execute();
    }
}
