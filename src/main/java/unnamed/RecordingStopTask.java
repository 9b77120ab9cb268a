/*
 * Runs one of two stop-recording handlers, chosen by mode, that decide from VoiceInputService
 * state whether a finished recording goes on to transcription or is thrown away. Mode 0 compares
 * the service's active generation with its generation tracker and recorder state to pick a
 * StopAction. Any other mode acts only while the recorder is transcribing with no active
 * generation. In that case it opens a new generation, stops the pending transcriber, restarts the
 * marker and limit timer, and transcribes on a new thread. Discard paths delete the result's audio
 * and temp files. They read and write shared fields on the service: activeGeneration,
 * pendingTranscription, recordingState.marker and limitTask.
 */
package unnamed;

import java.io.File;

public final class RecordingStopTask implements Runnable {

    /** Selects which of the two handlers {@link #run()} executes. */
    public final byte mode;
    public final VoiceInputService service;
    public final RecordingResult result;
    public final RecordingSession session;

    public RecordingStopTask(VoiceInputService service, RecordingResult result, RecordingSession session, byte mode) {
        this.mode = mode;
        this.service = service;
        this.result = result;
        this.session = session;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only mode 0 selects the first handler; every other byte value falls through to default.
        switch (this.mode) {
            case 0: {
                VoiceInputService voiceInputService = this.service;
                RecordingResult result = this.result;
                RecordingSession recordingSession = this.session;
                int generation = voiceInputService.activeGeneration;
                boolean isCurrent = voiceInputService.generations.isCurrent(generation);
                RecorderState state = voiceInputService.recorder.getState();
                // A zero or no-longer-current generation means discard, and a zero generation
                // while TRANSCRIBING also resets. For example, generation 3 that is still current
                // continues transcription, while generation 0 in TRANSCRIBING gives
                // DISCARD_AND_RESET.
                StopAction stopAction = (generation == 0 || !isCurrent)
                        ? (generation == 0 && state == RecorderState.TRANSCRIBING ? StopAction.DISCARD_AND_RESET
                                : StopAction.DISCARD)
                        : StopAction.CONTINUE_TRANSCRIPTION;
                // The branch keys on the enum ordinal, so reordering StopAction's constants would
                // change which branch runs.
                int ordinal = stopAction.ordinal();
                if (ordinal == 0) {
                    // The TranscribeTask gets the generation read above, not a fresh read of
                    // activeGeneration.
                    AppUtilsKt.startThread(null, new TranscribeTask(voiceInputService, result, generation, recordingSession, (byte) 0), 31);
                } else if (ordinal == 1) {
                    PendingTranscription pendingTranscription = voiceInputService.pendingTranscription;
                    // Only a pending transcription owned by this session is discarded; one
                    // belonging to another session is left alone.
                    PendingTranscription pendingTranscription2 = pendingTranscription != null && pendingTranscription.session == recordingSession ? pendingTranscription : null;
                    if (pendingTranscription2 != null) {
                        voiceInputService.discardPending(pendingTranscription2);
                    }
                    File file = result.audioFile;
                    if (file != null) {
                        file.delete();
                    }
                    File file2 = result.tempFile;
                    if (file2 != null) {
                        file2.delete();
                    }
                    // The session is released only after both files have been deleted.
                    voiceInputService.releaseSession(recordingSession);
                } else if (ordinal != 2) {
                    ErrorReporter.noWhenBranchMatched();
                } else {
                    File file3 = result.audioFile;
                    if (file3 != null) {
                        file3.delete();
                    }
                    File file4 = result.tempFile;
                    if (file4 != null) {
                        file4.delete();
                    }
                    String str = result.error;
                    // Uses the result's error text when present, otherwise a generic message.
                    String concat = str != null ? "Recording error: ".concat(str) : "Recording stopped unexpectedly";
                    // Files are deleted regardless, but status, marker clearing and the reset run
                    // only if this session is still the service's current one, so a stale stop
                    // leaves a newer session's state untouched.
                    if (voiceInputService.currentSession == recordingSession) {
                        voiceInputService.showStatus(concat);
                        voiceInputService.recordingState.marker = null;
                        voiceInputService.handler.post(new ResetTask(this.service, this.session, (byte) 1));
                    }
                }
                return;
            }
            default: {
                VoiceInputService voiceInputService2 = this.service;
                RecordingResult result2 = this.result;
                RecordingSession recordingSession2 = this.session;
                // Any other state, or an already active generation, takes the discard path below.
                if (voiceInputService2.recorder.getState() == RecorderState.TRANSCRIBING && voiceInputService2.activeGeneration == 0) {
                    // Atomically advances the shared counter (for example 4 to 5). The same number
                    // becomes the active generation and is passed to the marker segment, the limit
                    // task and the TranscribeTask.
                    int incrementAndGet = voiceInputService2.generations.counter.incrementAndGet();
                    voiceInputService2.activeGeneration = incrementAndGet;
                    PendingTranscription pendingTranscription3 = voiceInputService2.pendingTranscription;
                    if (!(pendingTranscription3 != null && pendingTranscription3.session == recordingSession2)) {
                        pendingTranscription3 = null;
                    }
                    if (pendingTranscription3 != null) {
                        // Stop failures are swallowed so the new segment still starts.
                        try {
                            Transcriber transcriber = pendingTranscription3.transcriber;
                            if (transcriber != null) {
                                transcriber.stop();
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    RecordingState recordingState = voiceInputService2.recordingState;
                    // The marker's first and last arguments both take the same current time.
                    RecordingMarker recordingMarker = new RecordingMarker(currentTimeMillis, voiceInputService2.segmentFor(incrementAndGet), currentTimeMillis);
                    recordingState.marker = recordingMarker;
                    voiceInputService2.onRecordingStateChanged();
                    RecordingLimitTask recordingLimitTask = new RecordingLimitTask(voiceInputService2, incrementAndGet, recordingSession2, (byte) 0);
                    // The task is stored on the service before it is posted.
                    voiceInputService2.limitTask = recordingLimitTask;
                    // The limit task fires after MAX_RECORDING_MS, 10 min, as for the first segment.
                    voiceInputService2.handler.postDelayed(recordingLimitTask, VoiceInputService.MAX_RECORDING_MS);
                    voiceInputService2.statusNotifier.refresh();
                    voiceInputService2.showStatus("Recording limit reached (10 min) \u2014 transcribing\u2026");
                    AppUtilsKt.startThread(null, new TranscribeTask(voiceInputService2, result2, incrementAndGet, recordingSession2, (byte) 1), 31);
                } else {
                    // Same discard sequence as the first handler: drop this session's pending
                    // transcription, delete the files, then release the session.
                    PendingTranscription pendingTranscription4 = voiceInputService2.pendingTranscription;
                    PendingTranscription pendingTranscription5 = pendingTranscription4 != null && pendingTranscription4.session == recordingSession2 ? pendingTranscription4 : null;
                    if (pendingTranscription5 != null) {
                        voiceInputService2.discardPending(pendingTranscription5);
                    }
                    File file5 = result2.audioFile;
                    if (file5 != null) {
                        file5.delete();
                    }
                    File file6 = result2.tempFile;
                    if (file6 != null) {
                        file6.delete();
                    }
                    voiceInputService2.releaseSession(recordingSession2);
                }
                return;
            }
        }
    }
}
