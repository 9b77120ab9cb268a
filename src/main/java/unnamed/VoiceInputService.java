package unnamed;

import android.app.Service;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The dictation engine: microphone capture, local or cloud transcription and cleanup, with
 * streaming partials and the final result handed back to the accessibility service. Generations
 * guard against stale results; a recording that reaches the 10-minute limit rolls over.
 */
public final class VoiceInputService {
    public final Service service;
    public final ServiceCallbacks listeners;
    /** The service's ServiceLambda kind 1; its role is not known from the callers. */
    public final Block serviceHook;

    public final RecorderController recorder = new RecorderController();
    public final AtomicReference<RecorderState> state = new AtomicReference<>(RecorderState.IDLE);
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final GenerationCounter generations = new GenerationCounter();
    public final RecordingState recordingState = new RecordingState();
    public final Timeout stopTimeout = new Timeout();
    public final Timeout idleTimeout = new Timeout();
    public final SoundCue startCue = new SoundCue();
    public final SoundCue stopCue = new SoundCue();
    public final AtomicReference<Long> startTime = new AtomicReference<>();
    public final AtomicReference<Long> endTime = new AtomicReference<>();
    public final StatusNotifier statusNotifier = new StatusNotifier();

    /** The deferred finish step (ActionRunnable) while it is scheduled. */
    public volatile Runnable pendingTask;
    public volatile Runnable limitTask;
    public volatile boolean released;
    public volatile boolean finishing;
    /** A recorded session held back until the deferred finish step transcribes it. */
    public volatile RecordingSession session;
    public volatile RecordingSession currentSession;
    public volatile int activeGeneration;
    public volatile PendingTranscription pendingTranscription;

    /** The last argument is a lost Kotlin defaults mask; the fourth argument is always null. */
    public VoiceInputService(Service service, ServiceCallbacks listeners, Block serviceHook, Object unused, int defaultsMask) {
        this.service = service;
        this.listeners = listeners;
        this.serviceHook = serviceHook;
    }

    public final void beginRecording() {
        throw new UnsupportedOperationException("unwritten");
    }

    public final void stopCapture() {
        throw new UnsupportedOperationException("unwritten");
    }

    public final void transcribe() {
        throw new UnsupportedOperationException("unwritten");
    }

    public final void cancel() {
        throw new UnsupportedOperationException("unwritten");
    }

    public final void onTimeout() {
        throw new UnsupportedOperationException("unwritten");
    }

    public final void releaseRecordingResources() {
        throw new UnsupportedOperationException("unwritten");
    }

    public final void trimMemory(int level) {
        throw new UnsupportedOperationException("unwritten");
    }

    public final void discardPending(PendingTranscription pendingTranscription) {
        throw new UnsupportedOperationException("unwritten");
    }

    public final void releaseSession(RecordingSession recordingSession) {
        throw new UnsupportedOperationException("unwritten");
    }

    public final void showStatus(String status) {
        throw new UnsupportedOperationException("unwritten");
    }

    /** Label of the recording segment that a generation transcribes (for the timing marker). */
    public final String segmentFor(int generation) {
        throw new UnsupportedOperationException("unwritten");
    }

    public final void onRecordingStateChanged() {
        throw new UnsupportedOperationException("unwritten");
    }

    public final void deliverTranscript(String text, String rawText, long timestamp) {
        throw new UnsupportedOperationException("unwritten");
    }

    public final void deliverRecording(RecordingResult recordingResult, String text, long timestamp) {
        throw new UnsupportedOperationException("unwritten");
    }
}
