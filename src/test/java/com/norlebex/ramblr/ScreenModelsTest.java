/*
 * Exercises the model cards on the cleanup, transcription and live-preview screens, and the
 * cloud-provider key fields, against a local StandInServer. The tests follow each card's status
 * text and action button as the download work moves through progress, verification, extraction,
 * failure and cancellation. served() puts a model both in a catalogue list and on the server,
 * spec() makes one with no download URL, and install() writes one straight to disk. The provider
 * tests connect the accessibility service and call dictate(), which feeds a second of tone through
 * the shadow AudioRecord and reads the result from the clipboard. Setup and teardown reset the
 * server, the prefs cache, the audio source and the three static catalogue lists, which would
 * otherwise carry models into later tests.
 */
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
import android.text.Editable;
import android.text.TextWatcher;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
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
import unnamed.WorkState;
import unnamed.WorkStatus;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ScreenModelsTest {
    /**
     * A new server for each test, closed in teardown.
     */
    private StandInServer server;

    @Before
    public void startServer() throws IOException {
        server = new StandInServer();
        // Keys left by other test classes would change the status lines.
        SecurePrefsFactory.CACHE.clear();
    }

    @After
    public void clearCatalog() {
        server.close();
        SecurePrefsFactory.CACHE.clear();
        // Drops the tone source dictate() installs, so later tests do not read from it.
        ShadowAudioRecord.clearSource();
        ModelCatalog.cleanupModels.clear();
        ModelCatalog.transcriptionModels.clear();
        ModelCatalog.streamingModels.clear();
    }

    /**
     * A catalogue entry with a unique archive name and no download URL, used to give a catalogue a
     * second entry or, with install(), a model already on disk; its 40 shows on cards as 40 MB.
     */
    private static ModelSpec spec(String archive, String displayName) {
        return new ModelSpec(archive + "-" + UUID.randomUUID(), displayName, null, null, "00", (short) 40, false, false);
    }

    /** A model the stand-in server serves: a cleanup model as one file, any other as an archive holding tokens.txt. */
    private ModelSpec served(List<ModelSpec> catalogue, String archive, String displayName) throws Exception {
        String name = archive + "-" + UUID.randomUUID();
        // Identity rather than equality picks the cleanup catalogue, so the shape of the served
        // body depends on which list object is passed.
        boolean llm = catalogue == ModelCatalog.cleanupModels;
        // A cleanup model is 300,000 random bytes served as the single model.gguf; any other model
        // is a tar.bz2 whose tokens.txt holds "a b c", which the install checks read back later.
        byte[] body = llm ? ModelDownloadWorkerTest.randomBytes(300_000)
                : ModelDownloadWorkerTest.tarBz2(name, Map.of("tokens.txt", "a b c".getBytes()));
        server.serveFile("/models/" + name, body);
        // The hash is taken over the exact served bytes so verification passes; the 40 appears on
        // the cards as "40 MB".
        ModelSpec model = new ModelSpec(name, displayName, llm ? "model.gguf" : null, server.baseUrl() + "/models/" + name,
                ModelDownloadWorkerTest.sha256(body), (short) 40, llm, false);
        catalogue.add(model);
        return model;
    }

    /** The download work's latest status. */
    private static WorkStatus current(Context context, ModelSpec model) {
        // get(0) assumes the work's status list already holds an entry.
        return ModelFiles.downloadWork(context, model).getValue().get(0);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** Taps the ring, speaks a second of tone, taps again; returns the text, which goes to the clipboard (no field). */
    private static String dictate(WhisperAccessibilityService service) throws InterruptedException {
        // 16,000 samples of a 440 Hz sine at amplitude 9000, which is one second at 16,000 samples
        // a second and well inside the short range.
        short[] tone = new short[16000];
        for (int i = 0; i < tone.length; i++) {
            tone[i] = (short) (9000 * Math.sin(2 * Math.PI * 440 * i / 16000.0));
        }
        // A one-element array, so the anonymous source can advance a read position the enclosing
        // method also checks.
        int[] read = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int length, boolean blocking) {
                // Hands out at most what is left of the tone; once it is used up every read
                // returns 0.
                int count = Math.min(length, tone.length - read[0]);
                System.arraycopy(tone, read[0], buffer, offset, count);
                read[0] += count;
                return count;
            }
        });
        ClipboardManager clipboard = service.getSystemService(ClipboardManager.class);
        service.startDictation();
        // Finishing only after the whole tone was read makes the recording a full second, which is
        // why the expected text reads "0.0-1.0 s".
        waitFor(() -> read[0] == tone.length);
        service.finishSession();
        // Waits for any clip at all, so a caller dictating twice must clear the clipboard first or
        // this returns the earlier text.
        waitFor(clipboard::hasPrimaryClip);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds, each advancing the main looper's clock by 10 ms and sleeping 10 ms of
        // real time so background threads can progress too.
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
        // The key is saved before the switch is flipped; the switch click is what leaves on-device
        // transcription off, so dictation goes to the cloud provider.
        activity.findViewById(R.id.transcription_keys_save).performClick();
        ((Switch) activity.findViewById(R.id.transcription_use_local)).performClick();
        return activity;
    }

    private static void install(Context context, ModelSpec model) throws IOException {
        // Writes tokens.txt where a download would extract it, so the model is on disk without
        // going through the server.
        File dir = ModelDownloader.installTarget(context, model);
        dir.mkdirs();
        Files.writeString(new File(dir, "tokens.txt").toPath(), "a b c");
    }

    @Test
    public void cleanupCardFollowsDownloadWorkAndSwitchesToLocalWhenReady() throws Exception {
        ModelSpec model = served(ModelCatalog.cleanupModels, "cleanup-small", "Small cleanup");
        CleanupActivity activity = Robolectric.buildActivity(CleanupActivity.class).setup().get();
        CleanupModelCard card = (CleanupModelCard) activity.modelCards.get(model.archive);
        assertEquals("Not downloaded · 40 MB", text(card.statusText));

        // Local cleanup asked for before its model is there: it waits for the download
        activity.findViewById(R.id.cleanup_use_local).performClick();
        // The flag records the early request; it is cleared below once the model is put to use.
        assertTrue(activity.switchToLocalWhenReady);
        card.actionButton.performClick();
        ScreenSettingsTest.await(() -> text(card.statusText).equals("In use · 40 MB"));
        SharedPreferences preferences = activity.preferences();
        // Finishing the download both stores the model name and turns cleanup on, because local
        // cleanup had been requested before the model existed.
        assertEquals(model.archive, preferences.getString("local_cleanup_model_name", ""));
        assertTrue(preferences.getBoolean("use_post_processing", false));
        assertFalse(activity.switchToLocalWhenReady);
        assertEquals("Small cleanup ready — now used for cleanup", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, card.actionButton.getVisibility());

        // The same finished work seen again is not acted on twice
        preferences.edit().putString("local_cleanup_model_name", "other").apply();
        // Re-posts the current SUCCEEDED status; the changed preference surviving shows the card
        // treats that finished work as already handled.
        ModelFiles.downloadWork(activity, model).postValue(List.of(current(activity, model)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("other", preferences.getString("local_cleanup_model_name", ""));
    }

    @Test
    public void cleanupCardShowsFailureAndCancelStopsTheDownload() throws Exception {
        ModelSpec model = served(ModelCatalog.cleanupModels, "cleanup-fail", "Failing cleanup");
        String path = "/models/" + model.archive;
        // The first attempt fails with 404; holdFile below replaces that with a response that
        // stalls.
        server.failFile(path, 404);
        CleanupActivity activity = Robolectric.buildActivity(CleanupActivity.class).setup().get();
        CleanupModelCard card = (CleanupModelCard) activity.modelCards.get(model.archive);

        card.actionButton.performClick();
        ScreenSettingsTest.await(() -> text(card.statusText).startsWith("Error: "));
        assertEquals("Error: HTTP 404 for " + model.downloadUrl, text(card.statusText));
        // After a failure the button offers the download again.
        assertEquals("↓", text(card.actionButton));

        // Retry from the failed card, then cancel while the download is half-way
        CountDownLatch release = server.holdFile(path);
        card.actionButton.performClick();
        ScreenSettingsTest.await(() -> text(card.statusText).startsWith("Downloading: "));
        // The same action button cancels while the download is in progress.
        card.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The work is CANCELLED and the card reset before the held response is released.
        assertEquals(WorkState.CANCELLED, current(activity, model).state);
        assertEquals("Not downloaded · 40 MB", text(card.statusText));
        // Releasing the response lets the worker read on, so its own stop check, not a network
        // error, ends the download.
        release.countDown();
        // The worker's stop check ends the download: nothing is installed
        ScreenSettingsTest.await(() -> ShadowLog.getLogsForTag("ModelDownloader").stream().anyMatch(log -> log.msg.contains("Download stopped")));
        assertNull(ModelRegistry.locate(activity, model));
        assertEquals(WorkState.CANCELLED, current(activity, model).state);
    }

    @Test
    public void transcriptionCardShowsProgressAndExtractionThenSelectsTheModel() throws Exception {
        // A second entry that is never downloaded, so the served model is not the only card on the
        // screen.
        ModelCatalog.transcriptionModels.add(spec("whisper-base", "Whisper base"));
        ModelSpec model = served(ModelCatalog.transcriptionModels, "whisper-tiny", "Whisper tiny");
        TranscriptionActivity activity = Robolectric.buildActivity(TranscriptionActivity.class).setup().get();
        TranscriptionModelCard card = (TranscriptionModelCard) activity.modelCards.get(model.archive);
        List<String> shown = new ArrayList<>();
        // Records every status text set on the card, since the intermediate stages pass too
        // quickly to catch by polling.
        card.statusText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            public void afterTextChanged(Editable text) {
                shown.add(text.toString());
            }
        });

        card.actionButton.performClick();
        ScreenSettingsTest.await(() -> text(card.statusText).equals("In use"));
        assertTrue(shown.toString(), shown.containsAll(List.of("Downloading: 100%", "Verifying...", "Extracting...")));
        // The tokens.txt packed into the archive is read back from the install folder, which shows
        // extraction happened.
        assertEquals("a b c", Files.readString(new File(ModelDownloader.installTarget(activity, model), "tokens.txt").toPath()));
        assertEquals(model.archive, activity.getSharedPreferences("ramblr", Context.MODE_PRIVATE).getString(TranscriptionActivity.MODEL_PREF, ""));
        assertEquals("Whisper tiny ready!", ShadowToast.getTextOfLatestToast());
        // Downloading a model leaves the cloud key status lines unchanged.
        assertEquals("OpenAI key not set\nGemini key not set", text(activity.findViewById(R.id.provider_status)));
    }

    @Test
    public void livePreviewModelIsSelectedWhenReadyAndDeletedThroughTheDialog() throws Exception {
        // An extra unserved entry, so the finished model is chosen over another catalogued one.
        ModelCatalog.streamingModels.add(spec("other", "Other streaming"));
        ModelSpec model = served(ModelCatalog.streamingModels, "zipformer", "Streaming zipformer");
        LivePreviewActivity activity = Robolectric.buildActivity(LivePreviewActivity.class).setup().get();
        PreviewModelCard card = (PreviewModelCard) activity.modelCards.get(model.archive);

        card.actionButton.performClick();
        ScreenSettingsTest.await(() -> "Streaming zipformer ready — enable streaming live preview above".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(model.archive, activity.getLivePreviewModel().archive);

        SharedPreferences preferences = activity.getSharedPreferences("ramblr", Context.MODE_PRIVATE);
        ((TextView) activity.findViewById(R.id.live_preview_enabled)).performClick();
        assertTrue(preferences.getBoolean("streaming_preview_enabled", false));
        // With the model ready and preview turned on, the action button becomes Delete.
        assertEquals("Delete", ((TextView) card.actionButton).getText().toString());
        card.actionButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The message gives the size and warns that preview turns off, because the model being
        // deleted is the chosen one.
        assertEquals("This frees 40 MB of storage. This turns off streaming live preview until you pick another downloaded model."
                + " You can download it again later.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ModelRegistry.locate(activity, model));
        // Deleting the chosen model turns preview off, and the button offers the download again.
        assertFalse(preferences.getBoolean("streaming_preview_enabled", true));
        assertEquals("↓", ((TextView) card.actionButton).getText().toString());
    }

    @Test
    public void anOpenAiKeySavedOnTheScreenTranscribesThroughItsBaseUrlAndIsRemovedAgain() throws Exception {
        WhisperAccessibilityService service = ServiceStartTest.connect();
        TranscriptionActivity transcription = keySaved(R.id.openai_key, "sk-test");
        TextView status = transcription.findViewById(R.id.provider_status);
        assertEquals("OpenAI key saved\nGemini key not set", text(status));
        CleanupActivity cleanup = Robolectric.buildActivity(CleanupActivity.class).setup().get();
        ((EditText) cleanup.findViewById(R.id.openai_base_url)).setText(server.baseUrl() + "/v1");
        cleanup.findViewById(R.id.cleanup_keys_save).performClick();

        // The expected text is what the local server answers for a transcription request.
        assertEquals("speech 0.0-1.0 s", dictate(service));
        assertTrue(server.requests.get(0).startsWith("POST /v1/audio/transcriptions"));
        transcription.findViewById(R.id.openai_key_remove).performClick();
        assertEquals("OpenAI key not set\nGemini key not set", text(status));
    }

    @Test
    public void cloudCleanupTurnedOnWithAnAnthropicKeyAndModelCleansTheDictation() throws Exception {
        ModelSpec model = spec("recogniser", "Recogniser");
        ModelCatalog.transcriptionModels.add(model);
        WhisperAccessibilityService service = ServiceStartTest.connect();
        // The transcription model is placed on disk before any dictation.
        install(service, model);
        // Sends HTTPS requests to the local server, so the Anthropic call reaches it.
        StandInServer.routeHttpsTo(server);
        CleanupActivity cleanup = Robolectric.buildActivity(CleanupActivity.class).setup().get();
        ((EditText) cleanup.findViewById(R.id.anthropic_key)).setText("sk-ant");
        cleanup.findViewById(R.id.cleanup_keys_save).performClick();
        cleanup.findViewById(R.id.cleanup_enabled).performClick();
        assertEquals("Cloud cleanup", text(cleanup.findViewById(R.id.cleanup_status)));

        // Without a model the Messages API refuses the request: the raw text is kept.
        assertEquals("speech 0.0-1.0 s", dictate(service));
        // The 400 is reported in the feedback view while the uncleaned text stays on the
        // clipboard.
        assertEquals("Cleanup failed (server error 400) \u00b7 tap to copy again", text(service.feedbackView));
        ((EditText) cleanup.findViewById(R.id.anthropic_model)).setText("claude-test");
        cleanup.findViewById(R.id.cleanup_keys_save).performClick();
        // Clearing the clip makes dictate() wait for the new result instead of returning the first
        // one.
        service.getSystemService(ClipboardManager.class).clearPrimaryClip();
        // The cleaned text differs from the raw one by a capital and a full stop; the second
        // recorded request carries the saved model name.
        assertEquals("Speech 0.0-1.0 s.", dictate(service));
        assertTrue(server.requests.get(1).startsWith("POST /v1/messages"));
        assertTrue(server.requests.get(1).contains("\"model\":\"claude-test\""));

        // Reopened, the screen shows the model; removing another key keeps it.
        cleanup = Robolectric.buildActivity(CleanupActivity.class).setup().get();
        assertEquals("claude-test", text(cleanup.findViewById(R.id.anthropic_model)));
        // Removing an unrelated key must not wipe the Anthropic model field, which is checked on a
        // freshly built screen.
        cleanup.findViewById(R.id.omniroute_key_remove).performClick();
        cleanup = Robolectric.buildActivity(CleanupActivity.class).setup().get();
        assertEquals("claude-test", text(cleanup.findViewById(R.id.anthropic_model)));
    }

    @Test
    public void cloudLiveTranscriptionSwitchedOnTranscribesWithGemini() throws Exception {
        WhisperAccessibilityService service = ServiceStartTest.connect();
        StandInServer.routeHttpsTo(server);
        // keySaved turns on-device transcription off; the cloud live switch then sends dictation
        // to Gemini, whose request path contains ":generateContent".
        TranscriptionActivity transcription = keySaved(R.id.gemini_key, "g-key");
        ((Switch) transcription.findViewById(R.id.transcription_cloud_live)).performClick();

        assertEquals("speech 0.0-1.0 s", dictate(service));
        assertTrue(server.requests.get(0).contains(":generateContent"));
    }
}
