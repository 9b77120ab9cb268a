package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.norlebex.ramblr.InsertionTest;
import com.norlebex.ramblr.WhisperAccessibilityService;

import android.content.ComponentCallbacks2;
import android.media.AudioRecord;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.accessibility.AccessibilityNodeInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = InsertionTest.ShadowTextField.class)
public class RecordingSessionTest {
    static final String SPOKEN = "speech 0.2-1.0 s, speech 1.8-2.3 s";

    /** Speech (a 440 Hz tone) at 0.2-1.0 s and 1.8-2.3 s of 3 s, 16 kHz; silence when voiced is false. */
    static short[] pcm(boolean voiced) {
        short[] pcm = new short[16000 * 3];
        for (int i = 0; i < pcm.length; i++) {
            boolean speech = voiced && ((i >= 3200 && i < 16000) || (i >= 28800 && i < 36800));
            pcm[i] = speech ? (short) (9000 * Math.sin(2 * Math.PI * 440 * i / 16000.0)) : 0;
        }
        return pcm;
    }

    /** The microphone: hands out the PCM, then reads nothing. */
    static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
        final short[] pcm;
        volatile int position;

        Microphone(short[] pcm) {
            this.pcm = pcm;
        }

        boolean drained() {
            return position >= pcm.length;
        }

        @Override
        public int readInShortArray(short[] buffer, int offset, int length, boolean blocking) {
            int count = Math.min(length, pcm.length - position);
            System.arraycopy(pcm, position, buffer, offset, count);
            position += count;
            return count;
        }
    }

    WhisperAccessibilityService service;
    VoiceInputService engine;
    final List<String> feedback = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        service = Robolectric.setupService(WhisperAccessibilityService.class);
        service.onServiceConnected();
        shadowOf(Looper.getMainLooper()).idle();
        engine = service.getDictationSession();
        service.feedbackView.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            public void afterTextChanged(Editable text) {
                feedback.add(text.toString());
            }
        });
        install(ModelCatalog.transcriptionModels, "test-recogniser");
        CleanupUtils.getSecurePrefs(service).edit().clear().commit();
    }

    @After
    public void tearDown() {
        CleanupUtils.getSecurePrefs(service).edit().clear().commit();
        ModelCatalog.transcriptionModels.removeIf(spec -> spec.archive.startsWith("test-"));
        ModelCatalog.streamingModels.removeIf(spec -> spec.archive.startsWith("test-"));
        ShadowAudioRecord.clearSource();
    }

    void install(List<ModelSpec> catalogue, String name) throws Exception {
        ModelSpec spec = new ModelSpec(name, name, null, null, null, (short) 1, false, false);
        catalogue.add(spec);
        File dir = ModelDownloader.installTarget(service, spec);
        dir.mkdirs();
        Files.write(new File(dir, "tokens.txt").toPath(), new byte[]{1});
    }

    void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out: " + feedback, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }

    String clipboard() {
        ClipboardManager clipboard = service.getSystemService(ClipboardManager.class);
        return clipboard.hasPrimaryClip() ? String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()) : null;
    }

    /** Taps the ring, speaks pcm into the microphone, and finishes the session. */
    void dictate(short[] pcm) throws InterruptedException {
        Microphone microphone = new Microphone(pcm);
        ShadowAudioRecord.setSource(microphone);
        service.startDictation();
        assertEquals(RecorderState.RECORDING, engine.recorder.getState());
        waitFor(microphone::drained);
        service.finishSession();
    }

    boolean idleWith(String message) {
        return engine.recorder.getState() == RecorderState.IDLE && feedback.contains(message);
    }

    String[] recordings() {
        return service.getCacheDir().list((dir, name) -> name.startsWith("recording-"));
    }

    @Test
    public void dictationFromMicrophoneReachesTheService() throws Exception {
        install(ModelCatalog.streamingModels, "test-live");
        Microphone microphone = new Microphone(pcm(true));
        ShadowAudioRecord.setSource(microphone);
        service.startDictation();
        waitFor(microphone::drained);
        // The live-preview recogniser's partial (the first speech segment) shows in the bubble.
        waitFor(() -> feedback.contains("speech 0.0-0.8 s"));
        service.startDictation();
        assertEquals(RecorderState.TRANSCRIBING, engine.recorder.getState());
        waitFor(() -> engine.recorder.getState() == RecorderState.IDLE && clipboard() != null);
        assertEquals(SPOKEN, clipboard());
        assertNull(service.pendingDictation);
        waitFor(() -> recordings().length == 0);
    }

    @Test
    public void recordingRollsOverAtTheLimit() throws Exception {
        Microphone microphone = new Microphone(pcm(true));
        ShadowAudioRecord.setSource(microphone);
        service.startDictation();
        waitFor(microphone::drained);
        assertEquals(RecorderState.RECORDING, engine.recorder.getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        waitFor(() -> SPOKEN.equals(clipboard()));
        assertTrue(feedback.contains("Recording limit reached (10 min) \u2014 transcribing\u2026"));
        assertEquals(RecorderState.IDLE, engine.recorder.getState());
        assertNull(engine.limitTask);
    }

    @Test
    public void cancelledDictationDeliversNothing() throws Exception {
        Microphone microphone = new Microphone(pcm(true));
        ShadowAudioRecord.setSource(microphone);
        service.startDictation();
        waitFor(microphone::drained);
        service.cancelSession();
        waitFor(() -> idleWith("Dictation cancelled") && recordings().length == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(clipboard());
        // A tap afterwards starts a new recording as usual.
        dictate(pcm(true));
        waitFor(() -> SPOKEN.equals(clipboard()));
    }

    @Test
    public void cloudDictationWithCleanup() throws Exception {
        try (StandInServer server = new StandInServer()) {
            StandInServer.routeHttpsTo(server);
            service.getSharedPreferences("ramblr", Context.MODE_PRIVATE).edit().putBoolean("use_local", false).putBoolean("use_post_processing", true)
                    .putString("provider_chain", "[{\"kind\":\"OPENAI\",\"model\":\"gpt-5.4-mini\",\"baseUrl\":\"" + server.baseUrl() + "/v1\"}]").commit();
            CleanupUtils.getSecurePrefs(service).edit().putString(CleanupUtils.providerPrefKey(ProviderKind.OPENAI), "sk-test").commit();
            dictate(pcm(true));
            // The cleanup step (the provider's chat model) tidies the transcript.
            waitFor(() -> "Speech 0.2-1.0 s, speech 1.8-2.3 s.".equals(clipboard()));
            assertTrue(server.requests.get(0).startsWith("POST /v1/audio/transcriptions"));
            assertTrue(server.requests.get(0).contains("gpt-transcribe"));
            assertTrue(server.requests.get(1).startsWith("POST /v1/chat/completions"));
            assertTrue(server.requests.get(1).contains(SPOKEN));
        }
    }

    @Test
    public void failuresAreShownAndTheEngineIsIdleAgain() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int length, boolean blocking) {
                return AudioRecord.ERROR_INVALID_OPERATION;
            }
        });
        service.startDictation();
        waitFor(() -> idleWith("Recording error: microphone read failed (-3)") && recordings().length == 0);

        dictate(pcm(false));
        waitFor(() -> idleWith("No speech detected"));

        service.getSharedPreferences("ramblr", Context.MODE_PRIVATE).edit().putBoolean("use_local", false).commit();
        dictate(pcm(true));
        waitFor(() -> idleWith("Transcription failed: no OpenAI API key \u2014 add one in Settings or use on-device transcription"));
        assertNull(clipboard());
    }

    @Test
    public void recordingWaitsForTheModelDownload() throws Exception {
        ModelCatalog.transcriptionModels.clear();
        dictate(pcm(true));
        waitFor(() -> engine.session != null && engine.recorder.getState() == RecorderState.IDLE);
        assertTrue(feedback.contains("No on-device transcription model yet \u2014 the recording is kept and transcribed once one is installed"));
        assertNull(clipboard());
        // The download worker installs a model and asks the service to reload it.
        install(ModelCatalog.transcriptionModels, "test-downloaded");
        service.reloadModel();
        waitFor(() -> SPOKEN.equals(clipboard()));
        assertNull(engine.session);
    }

    @Test
    public void idleEngineLetsGoOfItsRecognisers() throws Exception {
        dictate(pcm(true));
        waitFor(() -> SPOKEN.equals(clipboard()));
        assertTrue(engine.modelHolder.element != null && engine.startCue.sound != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertNull(engine.modelHolder.element);
        assertNull(engine.startCue.sound);

        dictate(pcm(true));
        waitFor(() -> engine.recorder.getState() == RecorderState.IDLE && engine.modelHolder.element != null);
        service.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertNull(engine.modelHolder.element);
    }

    /** The active window of another app with a focused, empty text field "note". */
    void focusedField() {
        AccessibilityNodeInfo field = InsertionTest.field("com.example.notes", "note", "", true);
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        root.setPackageName("com.example.notes");
        shadowOf(root).addChild(field);
        field.setSealed(true);
        root.setSealed(true);
        shadowOf(service).setRootInActiveWindow(root);
    }

    @Test
    public void plainDictationSaysInsertedOrCopied() throws Exception {
        focusedField();
        dictate(pcm(true));
        waitFor(() -> idleWith("Inserted"));
        assertEquals(SPOKEN, InsertionTest.FIELDS.get("note")[0]);
        shadowOf(service).setRootInActiveWindow(null);
        dictate(pcm(true));
        waitFor(() -> idleWith("Copied to clipboard \u00b7 tap to copy again"));
    }

    @Test
    public void failedCleanupShowsItsReason() throws Exception {
        try (StandInServer server = new StandInServer()) {
            StandInServer.routeHttpsTo(server);
            service.getSharedPreferences("ramblr", Context.MODE_PRIVATE).edit().putBoolean("use_post_processing", true)
                    .putString("provider_chain", "[{\"kind\":\"OPENAI\"}]").commit();
            CleanupUtils.getSecurePrefs(service).edit().putString(CleanupUtils.providerPrefKey(ProviderKind.OPENAI), "sk-test").commit();
            server.failFile("/v1/chat/completions", 500);
            focusedField();
            dictate(pcm(true));
            waitFor(() -> idleWith("Cleanup failed (server error 500) \u2014 inserted raw text"));
        }
    }

    @Test
    public void overloadedGeminiTranscriptionShowsItsReason() throws Exception {
        try (StandInServer server = new StandInServer()) {
            StandInServer.routeHttpsTo(server);
            service.getSharedPreferences("ramblr", Context.MODE_PRIVATE).edit().putBoolean("use_local", false)
                    .putBoolean("cloud_live_transcription_enabled", true).commit();
            CleanupUtils.getSecurePrefs(service).edit().putString(CleanupUtils.providerPrefKey(ProviderKind.GEMINI), "g-key").commit();
            server.failFile("/v1beta/models/gemini-3.1-flash-lite:generateContent", 503);
            dictate(pcm(true));
            waitFor(() -> idleWith("Transcription failed: Gemini model gemini-3.1-flash-lite is overloaded right now (tried 3 times). "
                    + "Try again in a minute or pick another transcription model."));
        }
    }

    @Test
    public void silenceAfterSpeechEndsTheRecordingByItself() throws Exception {
        install(ModelCatalog.vadModels, "test-silence");
        service.getSharedPreferences("ramblr", Context.MODE_PRIVATE).edit().putBoolean("silence_auto_stop_enabled", true).commit();
        ShadowAudioRecord.setSource(new Microphone(pcm(true)));
        service.startDictation();
        // Only the speech before the first silence is recorded and transcribed.
        waitFor(() -> "speech 0.2-1.0 s".equals(clipboard()));
        assertEquals(RecorderState.IDLE, engine.recorder.getState());
        ModelCatalog.vadModels.clear();
    }
}
