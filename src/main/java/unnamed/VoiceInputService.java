package unnamed;

import android.app.Service;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * The dictation engine: microphone capture, local or cloud transcription and cleanup, with
 * streaming partials and the final result handed back to the accessibility service. Generations
 * guard against stale results; a recording that reaches the 10-minute limit rolls over.
 */
public final class VoiceInputService {
    public static final int SAMPLE_RATE = 16000;
    /** The recording limit, 10 minutes (on the handler's uptime clock). */
    public static final long MAX_RECORDING_MS = 600000L;
    /** Idle time after which the recognisers and cues are released. */
    public static final long IDLE_RELEASE_MS = 300000L;
    public static final int CUE_MS = 150;
    /**
     * Silence after speech that ends a recording when silence auto-stop is on: as long as the
     * silence that ends a speech segment of the silence detector.
     */
    public static final int AUTO_STOP_SILENCE_SAMPLES = FrameChunker.SILENT_FRAMES_TO_END * 512;

    public final Service service;
    public final ServiceCallbacks listeners;
    /** The service's ServiceLambda kind 1, run whenever the recorder state changes. */
    public final Function0 serviceHook;

    public final RecorderController recorder = new RecorderController(this);
    public final AtomicReference<RecorderState> state = new AtomicReference<>(RecorderState.IDLE);
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final GenerationCounter generations = new GenerationCounter();
    public final RecordingState recordingState = new RecordingState();
    /** Deadline of the recording limit. */
    public final Timeout stopTimeout = new Timeout();
    /** Deadline of the idle release. */
    public final Timeout idleTimeout = new Timeout();
    public final SoundCue startCue = new SoundCue();
    public final SoundCue stopCue = new SoundCue();
    /** When the start and stop cues last played (wall clock). */
    public final AtomicReference<Long> startTime = new AtomicReference<>();
    public final AtomicReference<Long> endTime = new AtomicReference<>();
    public final StatusNotifier statusNotifier = new StatusNotifier(this);
    public final ServiceCallback modelEvents = new ServiceCallback(this, (byte) 0);
    public final ServiceCallback statusEvents = new ServiceCallback(this, (byte) 1);
    /** The on-device recogniser (a LocalModel) once loaded; AudioJob loads it on first use. */
    public final Ref.ObjectRef modelHolder = new Ref.ObjectRef();
    /** The live-preview recogniser once loaded. */
    public volatile LocalModel liveModel;

    /** The idle release step (ActionRunnable) while it is scheduled. */
    public volatile Runnable pendingTask;
    public volatile Runnable limitTask;
    public volatile boolean released;
    public volatile boolean finishing;
    /** A recorded session held back, for want of an on-device model, until transcribe() runs it. */
    public volatile RecordingSession session;
    public volatile RecordingResult heldResult;
    public volatile RecordingSession currentSession;
    public volatile int activeGeneration;
    public volatile PendingTranscription pendingTranscription;
    /** Ends the capture loop of the current session; limitReached says it ended at the limit. */
    public volatile boolean stopRequested;
    public volatile boolean limitReached;
    /** Why cleanup failed for the transcript about to be delivered (the delivery's warning), or null. */
    public volatile String cleanupNotice;

    /** The last argument is a lost Kotlin defaults mask; the fourth argument is always null. */
    public VoiceInputService(Service service, ServiceCallbacks listeners, Function0 serviceHook, Object unused, int defaultsMask) {
        this.service = service;
        this.listeners = listeners;
        this.serviceHook = serviceHook;
    }

    /** A tap on the ring: starts a recording when idle, finishes it while recording. */
    public final void beginRecording() {
        RecorderState current = state.get();
        if (current == RecorderState.RECORDING) {
            stopCapture();
            return;
        }
        if (current != RecorderState.IDLE || released) {
            return;
        }
        synchronized (idleTimeout.lock) {
            idleTimeout.deadline = Long.MIN_VALUE;
        }
        AudioRecord record;
        try {
            int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 6400);
            record = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                throw new IllegalStateException("microphone unavailable");
            }
        } catch (RuntimeException e) {
            showStatus("Recording error: " + e.getMessage());
            return;
        }
        recorder.audioRecord = record;
        RecordingSession recordingSession = new RecordingSession();
        PendingTranscription pending = new PendingTranscription();
        pending.session = recordingSession;
        pending.timestamp = System.currentTimeMillis();
        currentSession = recordingSession;
        pendingTranscription = pending;
        activeGeneration = 0;
        stopRequested = false;
        limitReached = false;
        synchronized (stopTimeout.lock) {
            stopTimeout.deadline = SystemClock.uptimeMillis() + MAX_RECORDING_MS;
        }
        handler.postDelayed(new ActionRunnable(this, (byte) 2), MAX_RECORDING_MS);
        playCue(startCue, startTime);
        setState(RecorderState.RECORDING);
        File pcmFile = new File(service.getCacheDir(), "recording-" + System.nanoTime() + ".pcm");
        AppUtilsKt.startThread(null, () -> capture(recordingSession, record, pcmFile, pending), 31);
    }

    /**
     * Reads the microphone into pcmFile until the session is stopped, or with silence auto-stop on
     * (and its model installed) until speech is followed by silence; partials come from the
     * live-preview recogniser when one is installed. Then RecordingStopTask takes the recording:
     * mode 1 when it ended at the limit, else mode 0.
     */
    private Object capture(RecordingSession recordingSession, AudioRecord record, File pcmFile, PendingTranscription pending) {
        RecordingResult result = new RecordingResult();
        result.tempFile = pcmFile;
        LocalModel live = liveModel;
        if (live == null) {
            File liveModelFile = ModelFiles.findModelFile(service, ModelKind.STREAMING);
            live = liveModel = liveModelFile != null ? LocalModelLoader.load(service, liveModelFile.getPath()) : null;
        }
        ArrayList texts = new ArrayList();
        SwitchCallback voiceActivity = live == null ? null
                : new SwitchCallback(new FrameChunker(), new SwitchCallback(texts, new AudioChunkProcessor(live), (byte) 6), (byte) 7);
        boolean[] liveStopped = new boolean[1];
        boolean autoStop = service.getSharedPreferences("ramblr", Context.MODE_PRIVATE).getBoolean("silence_auto_stop_enabled", false)
                && ModelFiles.findModelFile(service, ModelKind.SILENCE_DETECTOR) != null;
        boolean heardSpeech = false;
        int silentSamples = 0;
        pending.transcriber = () -> liveStopped[0] = true;
        short[] samples = new short[SAMPLE_RATE / 10];
        byte[] bytes = new byte[samples.length * 2];
        float[] floats = new float[samples.length];
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(pcmFile))) {
            record.startRecording();
            while (!stopRequested && currentSession == recordingSession) {
                int read = record.read(samples, 0, samples.length);
                if (read < 0) {
                    throw new IOException("microphone read failed (" + read + ")");
                }
                for (int i = 0; i < read; i++) {
                    bytes[2 * i] = (byte) samples[i];
                    bytes[2 * i + 1] = (byte) (samples[i] >> 8);
                    floats[i] = samples[i] / 32768f;
                }
                out.write(bytes, 0, read * 2);
                if (voiceActivity != null && read > 0 && !liveStopped[0]) {
                    int segments = texts.size();
                    voiceActivity.invoke(Arrays.copyOf(floats, read));
                    if (texts.size() > segments) {
                        pending.text = String.join(", ", texts);
                        statusEvents.invoke(new StatusEvent(null, null, pending.text, null, null, null, false));
                    }
                }
                if (autoStop && read > 0) {
                    if (SpeechEngine.isVoiced(floats, 0, read)) {
                        heardSpeech = true;
                        silentSamples = 0;
                    } else if (heardSpeech && (silentSamples += read) >= AUTO_STOP_SILENCE_SAMPLES) {
                        // The recording stops here and is transcribed as after a tap.
                        handler.post(new ActionRunnable(this, (byte) 0));
                        break;
                    }
                }
            }
        } catch (Exception e) {
            result.error = e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
        } finally {
            // Only this session's microphone: a new session may have its own by now.
            synchronized (recorder) {
                if (recorder.audioRecord == record) {
                    recorder.audioRecord = null;
                }
            }
            try {
                record.stop();
            } catch (IllegalStateException ignored) {
            }
            record.release();
        }
        if (result.error == null) {
            try {
                result.audioFile = TranscriptionRuntime.writeWav(pcmFile, new File(pcmFile.getPath().replace(".pcm", ".wav")));
            } catch (IOException e) {
                result.error = e.getMessage();
            }
        }
        // A recording that ended by itself is no longer being recorded: it waits to be transcribed.
        if (result.error != null && currentSession == recordingSession && state.compareAndSet(RecorderState.RECORDING, RecorderState.TRANSCRIBING)) {
            handler.post(this::onRecordingStateChanged);
        }
        handler.post(new RecordingStopTask(this, result, recordingSession, (byte) (limitReached ? 1 : 0)));
        return UnitValue.INSTANCE;
    }

    /** Finishes the recording: a new generation will transcribe it. */
    public final void stopCapture() {
        if (state.get() != RecorderState.RECORDING) {
            return;
        }
        int generation = generations.counter.incrementAndGet();
        activeGeneration = generation;
        long now = System.currentTimeMillis();
        recordingState.marker = new RecordingMarker(now, segmentFor(generation), now);
        synchronized (stopTimeout.lock) {
            stopTimeout.deadline = Long.MIN_VALUE;
        }
        playCue(stopCue, endTime);
        setState(RecorderState.TRANSCRIBING);
        stopRequested = true;
    }

    /** Transcribes the held session once an on-device model is there. */
    public final void transcribe() {
        RecordingSession held = session;
        RecordingResult result = heldResult;
        if (held == null || result == null || state.get() != RecorderState.IDLE
                || (modelHolder.element == null && ModelFiles.findModelFile(service, ModelKind.TRANSCRIPTION) == null)) {
            return;
        }
        session = null;
        heldResult = null;
        currentSession = held;
        int generation = generations.counter.incrementAndGet();
        activeGeneration = generation;
        long now = System.currentTimeMillis();
        recordingState.marker = new RecordingMarker(now, segmentFor(generation), now);
        setState(RecorderState.TRANSCRIBING);
        AppUtilsKt.startThread(null, new TranscribeTask(this, result, generation, held, (byte) 0), 31);
    }

    /** Drops the session in progress: its recording and any result it would still give. */
    public final void cancel() {
        generations.counter.incrementAndGet();
        activeGeneration = 0;
        currentSession = null;
        stopRequested = true;
        synchronized (stopTimeout.lock) {
            stopTimeout.deadline = Long.MIN_VALUE;
        }
        PendingTranscription pending = pendingTranscription;
        if (pending != null) {
            discardPending(pending);
        }
        Runnable limit = limitTask;
        if (limit != null) {
            handler.removeCallbacks(limit);
        }
        limitTask = null;
        recordingState.marker = null;
        if (state.getAndSet(RecorderState.IDLE) != RecorderState.IDLE) {
            onRecordingStateChanged();
            statusNotifier.refresh();
            showStatus("Dictation cancelled");
            scheduleIdleRelease();
        }
    }

    /** The recording limit or the idle time is up (ActionRunnable kind 2). */
    public final void onTimeout() {
        long now = SystemClock.uptimeMillis();
        boolean limit;
        synchronized (stopTimeout.lock) {
            limit = stopTimeout.deadline != Long.MIN_VALUE && now >= stopTimeout.deadline;
            if (limit) {
                stopTimeout.deadline = Long.MIN_VALUE;
            }
        }
        if (limit && state.compareAndSet(RecorderState.RECORDING, RecorderState.TRANSCRIBING)) {
            limitReached = true;
            stopRequested = true;
            onRecordingStateChanged();
        }
        boolean idle;
        synchronized (idleTimeout.lock) {
            idle = idleTimeout.deadline != Long.MIN_VALUE && now >= idleTimeout.deadline;
            if (idle) {
                idleTimeout.deadline = Long.MIN_VALUE;
            }
        }
        if (idle && state.get() == RecorderState.IDLE && pendingTask == null) {
            pendingTask = new ActionRunnable(this, (byte) 3);
            handler.post(pendingTask);
        }
    }

    /** Stops the capture and lets go of the microphone. */
    public final void releaseRecordingResources() {
        stopRequested = true;
        recorder.release();
    }

    /** Under memory pressure an idle engine lets go of its recognisers and cues. */
    public final void trimMemory(int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW && state.get() == RecorderState.IDLE) {
            releaseEngines();
        }
    }

    /** Reloads the on-device recogniser (after a model install), then transcribes a held session. */
    public void reloadModel() {
        File model = ModelFiles.findModelFile(service, ModelKind.TRANSCRIPTION);
        modelHolder.element = model != null ? LocalModelLoader.load(service, model.getPath()) : null;
        handler.post(this::transcribe);
    }

    /** Lets go of the recognisers and the cue sounds; they load again when next needed. */
    public final void releaseEngines() {
        modelHolder.element = null;
        liveModel = null;
        for (SoundCue cue : new SoundCue[]{startCue, stopCue}) {
            Object sound = cue.sound;
            cue.sound = null;
            if (sound != null) {
                ((ToneGenerator) sound).release();
            }
        }
    }

    public final void discardPending(PendingTranscription pendingTranscription) {
        if (this.pendingTranscription == pendingTranscription) {
            this.pendingTranscription = null;
        }
        Transcriber transcriber = pendingTranscription.transcriber;
        if (transcriber != null) {
            try {
                transcriber.stop();
            } catch (Throwable ignored) {
            }
        }
    }

    /** A discarded recording's session ends; if it was the current one, the engine is idle again. */
    public final void releaseSession(RecordingSession recordingSession) {
        if (currentSession == recordingSession) {
            reset();
        }
    }

    public final void showStatus(String status) {
        statusEvents.invoke(new StatusEvent(null, status, null, null, null, null, false));
    }

    /** Label of the recording segment that a generation transcribes (for the timing marker). */
    public final String segmentFor(int generation) {
        return "dictation #" + generation;
    }

    /** Tells the service and its listeners the recorder state. */
    public final void onRecordingStateChanged() {
        serviceHook.invoke();
        statusEvents.invoke(new StatusEvent(state.get(), null, null, null, null, null, false));
    }

    /**
     * The final text of the current generation (ActionTask kind 1): the dictation goes to the
     * service and the engine is idle again. A result that is no longer current is dropped.
     */
    public final void deliverTranscript(String text, String rawText, long timestamp) {
        String notice = cleanupNotice;
        cleanupNotice = null;
        int generation = activeGeneration;
        if (state.get() != RecorderState.TRANSCRIBING || generation == 0 || !generations.isCurrent(generation)) {
            return;
        }
        RecordingMarker marker = (RecordingMarker) recordingState.marker;
        if (marker != null) {
            marker.finishedAt = System.currentTimeMillis();
        }
        reset();
        statusEvents.invoke(new StatusEvent(null, null, null, new PendingDictation(timestamp, rawText, new SourceInfo()), text, notice, false));
    }

    /**
     * A recording that gave no transcript (ActionTask kind 2): the live preview's text stands in
     * when there is some; otherwise the user hears why.
     */
    public final void deliverRecording(RecordingResult recordingResult, String text, long timestamp) {
        if (text != null && !text.trim().isEmpty()) {
            deliverTranscript(text, text, timestamp);
            return;
        }
        int generation = activeGeneration;
        if (state.get() != RecorderState.TRANSCRIBING || generation == 0 || !generations.isCurrent(generation)) {
            return;
        }
        showStatus(recordingResult.error != null ? "Transcription failed: " + recordingResult.error : "No speech detected");
        recordingState.marker = null;
        reset();
    }

    /** Back to IDLE: the session, its generation and its watchdog end. */
    public final void reset() {
        activeGeneration = 0;
        currentSession = null;
        pendingTranscription = null;
        Runnable limit = limitTask;
        if (limit != null) {
            handler.removeCallbacks(limit);
        }
        limitTask = null;
        setState(RecorderState.IDLE);
        scheduleIdleRelease();
    }

    private void setState(RecorderState newState) {
        if (state.getAndSet(newState) != newState) {
            onRecordingStateChanged();
            statusNotifier.refresh();
        }
    }

    private void scheduleIdleRelease() {
        synchronized (idleTimeout.lock) {
            idleTimeout.deadline = SystemClock.uptimeMillis() + IDLE_RELEASE_MS;
        }
        handler.postDelayed(new ActionRunnable(this, (byte) 2), IDLE_RELEASE_MS);
    }

    private void playCue(SoundCue cue, AtomicReference<Long> playedAt) {
        try {
            if (cue.sound == null) {
                cue.sound = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 60);
            }
            ((ToneGenerator) cue.sound).startTone(cue == startCue ? ToneGenerator.TONE_PROP_BEEP : ToneGenerator.TONE_PROP_ACK, CUE_MS);
        } catch (RuntimeException e) {
            Log.w("VoiceInput", "Cue sound unavailable", e);
        }
        playedAt.set(System.currentTimeMillis());
    }
}
