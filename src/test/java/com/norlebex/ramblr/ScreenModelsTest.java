package com.norlebex.ramblr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import unnamed.CleanupModelCard;
import unnamed.ModelCatalog;
import unnamed.ModelDownloader;
import unnamed.ModelFiles;
import unnamed.ModelRegistry;
import unnamed.ModelSpec;
import unnamed.PreviewModelCard;
import unnamed.SecurePrefsFactory;
import unnamed.TranscriptionModelCard;
import unnamed.WorkData;
import unnamed.WorkState;
import unnamed.WorkStatus;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ScreenModelsTest {
    private static final WorkData EMPTY = new WorkData(Map.of());

    @Before
    @After
    public void clearKeysAndCatalog() {
        SecurePrefsFactory.CACHE.clear();
        ShadowAudioRecord.clearSource();
        ModelCatalog.cleanupModels.clear();
        ModelCatalog.transcriptionModels.clear();
        ModelCatalog.streamingModels.clear();
    }

    private static ModelSpec spec(String archive, String displayName) {
        return new ModelSpec(archive + "-" + UUID.randomUUID(), displayName, null, null, "00", (short) 40, false, false);
    }

    /** The download work's latest status. */
    private static WorkStatus current(Context context, ModelSpec model) {
        return ModelFiles.downloadWork(context, model).getValue().get(0);
    }

    /** Plays WorkManager's part: the work's state changes and reaches the screen on the main thread. */
    private static void post(Context context, ModelSpec model, WorkStatus status) {
        ModelFiles.downloadWork(context, model).postValue(List.of(status));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the ring, speaks a second of tone, taps again; returns the text, which goes to the clipboard (no field). */
    private static String dictate(WhisperAccessibilityService service) throws InterruptedException {
        short[] tone = new short[16000];
        for (int i = 0; i < tone.length; i++) {
            tone[i] = (short) (9000 * Math.sin(2 * Math.PI * 440 * i / 16000.0));
        }
        int[] read = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int length, boolean blocking) {
                int count = Math.min(length, tone.length - read[0]);
                System.arraycopy(tone, read[0], buffer, offset, count);
                read[0] += count;
                return count;
            }
        });
        ClipboardManager clipboard = service.getSystemService(ClipboardManager.class);
        service.startDictation();
        waitFor(() -> read[0] == tone.length);
        service.finishSession();
        waitFor(clipboard::hasPrimaryClip);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The Transcription screen with the key typed and saved, and on-device transcription switched off. */
    private static TranscriptionActivity keySaved(int field, String key) {
        TranscriptionActivity activity = Robolectric.buildActivity(TranscriptionActivity.class).setup().get();
        ((EditText) activity.findViewById(field)).setText(key);
        activity.findViewById(R.id.transcription_keys_save).performClick();
        ((Switch) activity.findViewById(R.id.transcription_use_local)).performClick();
        return activity;
    }

    private static WorkStatus running(UUID id, Map<String, ?> progress) {
        return new WorkStatus(id, WorkState.RUNNING, EMPTY, new WorkData(progress));
    }

    private static void install(Context context, ModelSpec model) throws IOException {
        File dir = ModelDownloader.installTarget(context, model);
        dir.mkdirs();
        Files.writeString(new File(dir, "tokens.txt").toPath(), "a b c");
    }

    @Test
    public void cleanupCardFollowsDownloadWorkAndSwitchesToLocalWhenReady() throws IOException {
        ModelSpec model = spec("cleanup-small", "Small cleanup");
        ModelCatalog.cleanupModels.add(model);
        CleanupActivity activity = Robolectric.buildActivity(CleanupActivity.class).setup().get();
        CleanupModelCard card = (CleanupModelCard) activity.modelCards.get(model.archive);
        assertEquals("Not downloaded · 40 MB", card.statusText.getText().toString());

        // Local cleanup asked for before its model is there: it waits for the download
        activity.findViewById(R.id.cleanup_use_local).performClick();
        assertTrue(activity.switchToLocalWhenReady);
        card.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Starting download...", card.statusText.getText().toString());
        assertEquals("✕", card.actionButton.getText().toString());
        UUID id = current(activity, model).id;

        post(activity, model, running(id, Map.of("phase", "downloading", "progress", 0.456f)));
        assertEquals("Downloading: 45%", card.statusText.getText().toString());
        assertEquals(45, card.progressBar.getProgress());
        post(activity, model, running(id, Map.of("phase", "verifying")));
        assertEquals("Verifying...", card.statusText.getText().toString());
        post(activity, model, running(id, Map.of("phase", "retrying", "error", "timeout", "attempt", 1, "max_attempts", 3)));
        assertEquals("Retrying (attempt 1 of 3): timeout", card.statusText.getText().toString());
        post(activity, model, running(id, Map.of("phase", "extracting")));
        assertEquals("Installing...", card.statusText.getText().toString());
        assertTrue(card.progressBar.isIndeterminate());

        install(activity, model);
        post(activity, model, new WorkStatus(id, WorkState.SUCCEEDED, EMPTY, EMPTY));
        SharedPreferences preferences = activity.preferences();
        assertEquals(model.archive, preferences.getString("local_cleanup_model_name", ""));
        assertTrue(preferences.getBoolean("use_post_processing", false));
        assertFalse(activity.switchToLocalWhenReady);
        assertEquals("Small cleanup ready — now used for cleanup", ShadowToast.getTextOfLatestToast());
        assertEquals("In use · 40 MB", card.statusText.getText().toString());
        assertEquals(View.GONE, card.actionButton.getVisibility());

        // The same finished work seen again is not acted on twice
        preferences.edit().putString("local_cleanup_model_name", "other").apply();
        post(activity, model, new WorkStatus(id, WorkState.SUCCEEDED, EMPTY, EMPTY));
        assertEquals("other", preferences.getString("local_cleanup_model_name", ""));
    }

    @Test
    public void cleanupCardShowsFailureAndCancel() {
        ModelSpec model = spec("cleanup-fail", "Failing cleanup");
        ModelCatalog.cleanupModels.add(model);
        CleanupActivity activity = Robolectric.buildActivity(CleanupActivity.class).setup().get();
        CleanupModelCard card = (CleanupModelCard) activity.modelCards.get(model.archive);

        card.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UUID id = current(activity, model).id;
        post(activity, model, new WorkStatus(id, WorkState.FAILED, new WorkData(Map.of("error", "HTTP 404")), EMPTY));
        assertEquals("Error: HTTP 404", card.statusText.getText().toString());
        assertEquals("↓", card.actionButton.getText().toString());

        // Retry from the failed card, then cancel while it runs
        card.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        post(activity, model, running(current(activity, model).id, Map.of("phase", "downloading", "progress", 0.1f)));
        card.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WorkState.CANCELLED, current(activity, model).state);
        assertEquals(WorkState.CANCELLED, activity.modelStates.get(model.archive));
        assertEquals("Not downloaded · 40 MB", card.statusText.getText().toString());
    }

    @Test
    public void transcriptionCardSelectsTheModelWhenReady() throws IOException {
        ModelSpec first = spec("whisper-base", "Whisper base");
        ModelSpec model = spec("whisper-tiny", "Whisper tiny");
        ModelCatalog.transcriptionModels.add(first);
        ModelCatalog.transcriptionModels.add(model);
        TranscriptionActivity activity = Robolectric.buildActivity(TranscriptionActivity.class).setup().get();
        TranscriptionModelCard card = (TranscriptionModelCard) activity.modelCards.get(model.archive);

        card.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UUID id = current(activity, model).id;
        post(activity, model, running(id, Map.of("phase", "extracting")));
        assertEquals("Extracting...", card.statusText.getText().toString());
        assertFalse(card.actionButton.isEnabled());

        install(activity, model);
        post(activity, model, new WorkStatus(id, WorkState.SUCCEEDED, EMPTY, EMPTY));
        assertEquals(model.archive, activity.getSharedPreferences("ramblr", 0).getString(TranscriptionActivity.MODEL_PREF, ""));
        assertEquals("Whisper tiny ready!", ShadowToast.getTextOfLatestToast());
        assertEquals("In use", card.statusText.getText().toString());
        assertEquals("OpenAI key not set\nGemini key not set", ((TextView) activity.findViewById(R.id.provider_status)).getText().toString());
    }

    @Test
    public void livePreviewModelIsSelectedWhenReadyAndDeletedThroughTheDialog() throws IOException {
        ModelSpec model = spec("zipformer", "Streaming zipformer");
        ModelCatalog.streamingModels.add(spec("other", "Other streaming"));
        ModelCatalog.streamingModels.add(model);
        LivePreviewActivity activity = Robolectric.buildActivity(LivePreviewActivity.class).setup().get();
        PreviewModelCard card = (PreviewModelCard) activity.modelCards.get(model.archive);

        card.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UUID id = current(activity, model).id;
        post(activity, model, running(id, Map.of("phase", "downloading", "progress", 0.5f)));
        assertEquals("Downloading: 50%", card.statusText.getText().toString());
        assertFalse(card.actionButton.isEnabled());
        install(activity, model);
        post(activity, model, new WorkStatus(id, WorkState.SUCCEEDED, EMPTY, EMPTY));
        assertEquals("Streaming zipformer ready — enable streaming live preview above", ShadowToast.getTextOfLatestToast());
        assertEquals(model.archive, activity.getLivePreviewModel().archive);

        SharedPreferences preferences = activity.getSharedPreferences("ramblr", 0);
        ((TextView) activity.findViewById(R.id.live_preview_enabled)).performClick();
        assertTrue(preferences.getBoolean("streaming_preview_enabled", false));
        assertEquals("Delete", ((TextView) card.actionButton).getText().toString());
        card.actionButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("This frees 40 MB of storage. This turns off streaming live preview until you pick another downloaded model."
                + " You can download it again later.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ModelRegistry.locate(activity, model));
        assertFalse(preferences.getBoolean("streaming_preview_enabled", true));
        assertEquals("↓", ((TextView) card.actionButton).getText().toString());
    }

    @Test
    public void anOpenAiKeySavedOnTheScreenTranscribesThroughItsBaseUrlAndIsRemovedAgain() throws Exception {
        WhisperAccessibilityService service = ServiceStartTest.connect();
        try (StandInServer server = new StandInServer()) {
            TranscriptionActivity transcription = keySaved(R.id.openai_key, "sk-test");
            TextView status = transcription.findViewById(R.id.provider_status);
            assertEquals("OpenAI key saved\nGemini key not set", status.getText().toString());
            CleanupActivity cleanup = Robolectric.buildActivity(CleanupActivity.class).setup().get();
            ((EditText) cleanup.findViewById(R.id.openai_base_url)).setText(server.baseUrl() + "/v1");
            cleanup.findViewById(R.id.cleanup_keys_save).performClick();

            assertEquals("speech 0.0-1.0 s", dictate(service));
            assertTrue(server.requests.get(0).startsWith("POST /v1/audio/transcriptions"));
            transcription.findViewById(R.id.openai_key_remove).performClick();
            assertEquals("OpenAI key not set\nGemini key not set", status.getText().toString());
        }
    }

    @Test
    public void cloudCleanupTurnedOnWithAnAnthropicKeyCleansTheDictation() throws Exception {
        ModelSpec model = spec("recogniser", "Recogniser");
        ModelCatalog.transcriptionModels.add(model);
        WhisperAccessibilityService service = ServiceStartTest.connect();
        install(service, model);
        try (StandInServer server = new StandInServer()) {
            StandInServer.routeHttpsTo(server);
            CleanupActivity cleanup = Robolectric.buildActivity(CleanupActivity.class).setup().get();
            ((EditText) cleanup.findViewById(R.id.anthropic_key)).setText("sk-ant");
            cleanup.findViewById(R.id.cleanup_keys_save).performClick();
            cleanup.findViewById(R.id.cleanup_enabled).performClick();
            assertEquals("Cloud cleanup", ((TextView) cleanup.findViewById(R.id.cleanup_status)).getText().toString());

            assertEquals("Speech 0.0-1.0 s.", dictate(service));
            assertTrue(server.requests.get(0).startsWith("POST /v1/messages"));
        }
    }

    @Test
    public void cloudLiveTranscriptionSwitchedOnTranscribesWithGemini() throws Exception {
        WhisperAccessibilityService service = ServiceStartTest.connect();
        try (StandInServer server = new StandInServer()) {
            StandInServer.routeHttpsTo(server);
            TranscriptionActivity transcription = keySaved(R.id.gemini_key, "g-key");
            ((Switch) transcription.findViewById(R.id.transcription_cloud_live)).performClick();

            assertEquals("speech 0.0-1.0 s", dictate(service));
            assertTrue(server.requests.get(0).contains(":generateContent"));
        }
    }
}
