/*
 * Covers the settings screens: behaviour (silence model and vocabulary), overlay appearance, style
 * manager, data logs, process-text cleanup and service recovery. Two further tests save a setting
 * on a screen and check that a connected accessibility service changes how it acts. The screens
 * read and write the "ramblr" shared preferences. await() runs main-thread posts between short
 * sleeps so work done off the main thread can deliver its results. inApp() sets the package of the
 * accessibility root node, which the service treats as the app in front, and the VAD and cleanup
 * catalogue lists are cleared after each test so added models do not leak.
 */
package com.norlebex.ramblr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityWindowInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import stubserver.StandInServer;

import unnamed.CleanupUtils;
import unnamed.ModelCatalog;
import unnamed.ModelDownloader;
import unnamed.ModelSpec;
import unnamed.NotificationHelper;
import unnamed.SavedStyle;
import unnamed.StyleFiles;
import unnamed.StyleStore;

@RunWith(RobolectricTestRunner.class)
public class ScreenSettingsTest {
    @After
    public void clearCatalog() {
        ModelCatalog.vadModels.clear();
        ModelCatalog.cleanupModels.clear();
    }

    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ramblr", Context.MODE_PRIVATE);
    }

    /** Runs main-thread posts until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds, after which the final assertion reports
        // the condition as unmet.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The app in front, as the service sees it. */
    private static void inApp(WhisperAccessibilityService service, String packageName) {
        // Only the package name is set; the node has no children.
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        root.setPackageName(packageName);
        shadowOf(service).setRootInActiveWindow(root);
    }

    @Test
    public void behaviorDownloadsTheSilenceModelBeforeAutoStopAndSummarisesVocabulary() throws Exception {
        StandInServer server = new StandInServer();
        // The first attempt fails with 404; the hash already matches the "onnx" body served later,
        // so the retry verifies.
        server.failFile("/vad/silero.onnx", 404);
        ModelCatalog.vadModels.add(new ModelSpec("silero-" + UUID.randomUUID(), "Silero VAD", "silero.onnx", server.baseUrl() + "/vad/silero.onnx",
                ModelDownloadWorkerTest.sha256("onnx".getBytes()), (short) 2, false, true));
        preferences().edit().putString("custom_vocabulary_terms", "Ramblr, Kotlin").apply();
        BehaviorActivity activity = Robolectric.buildActivity(BehaviorActivity.class).setup().get();
        // The summary joins the saved terms with ", " and notes that they are unused while cleanup
        // is off.
        assertEquals("Not used while cleanup is off — Ramblr, Kotlin", ((TextView) activity.findViewById(R.id.vocabulary_summary)).getText().toString());
        Switch silence = activity.findViewById(R.id.silence_switch);
        TextView status = activity.findViewById(R.id.silence_status);

        silence.performClick();
        // The switch stays off while the model downloads and is turned on only once the model is
        // ready.
        assertFalse(silence.isChecked());
        assertEquals("Downloading the silence-detection model...", status.getText().toString());
        // awaitingSilenceModel clears when the download ends, whether it failed or not.
        await(() -> !activity.awaitingSilenceModel);
        assertEquals("Silence-detection model download failed — auto-stop stays off", ShadowToast.getTextOfLatestToast());

        // Serving the file now lets the second tap succeed.
        server.serveFile("/vad/silero.onnx", "onnx".getBytes());
        silence.performClick();
        await(silence::isChecked);
        server.close();
        assertEquals("Silence detection ready", ShadowToast.getTextOfLatestToast());
        assertTrue(preferences().getBoolean("silence_auto_stop_enabled", false));
        assertEquals("Silence-detection model ready", status.getText().toString());
    }

    /**
     * Native graphics mode makes Bitmap compress and decode work on real pixels, which the
     * thumbnail checks need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void overlayImageBecomesA256PixelThumbnailAndOpacityIsSaved() throws Exception {
        // A solid red 900 by 600 image, so any crop or scale to the thumbnail still leaves red at
        // the centre.
        Bitmap picture = Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri image = Uri.parse("content://media/external/images/7");
        // Three bytes that are not an image, used to drive the failure path.
        Uri broken = Uri.parse("content://media/external/images/8");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(image, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(broken, () -> new ByteArrayInputStream(new byte[]{1, 2, 3}));
        OverlayAppearanceActivity activity = Robolectric.buildActivity(OverlayAppearanceActivity.class).setup().get();

        activity.findViewById(R.id.overlay_pick).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(broken));
        await(() -> "Couldn't use that image".equals(ShadowToast.getTextOfLatestToast()));

        // The same picker request is answered again, this time with the valid image.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        await(() -> NotificationHelper.getOverlayStyle(activity).useCustomIcon);
        byte[] saved = Files.readAllBytes(StyleFiles.thumbnailFile(activity).toPath());
        Bitmap thumbnail = BitmapFactory.decodeByteArray(saved, 0, saved.length);
        // The 900 by 600 source comes out as a 256 by 256 square.
        assertEquals(256, thumbnail.getWidth());
        assertEquals(256, thumbnail.getHeight());
        assertEquals(Color.RED, thumbnail.getPixel(128, 128));

        SeekBar opacity = activity.findViewById(R.id.overlay_opacity);
        // Calls the seek bar listener directly as a user change; progress 50 is saved as alpha
        // 127, which is 50 * 255 / 100 in integer arithmetic.
        shadowOf(opacity).getOnSeekBarChangeListener().onProgressChanged(opacity, 50, true);
        assertEquals(127, NotificationHelper.getOverlayStyle(activity).alpha);
    }

    @Test
    public void styleManagerCreatesAndSavesStylesAsNew() {
        StyleManagerActivity activity = Robolectric.buildActivity(StyleManagerActivity.class).setup().get();
        EditText title = activity.findViewById(R.id.style_title);
        EditText prompt = activity.findViewById(R.id.style_prompt);
        title.setText("Formal");
        prompt.setText("Make it formal.");
        // A newly created style is also added to the quick menu.
        activity.findViewById(R.id.style_create).performClick();
        List<SavedStyle> styles = CleanupUtils.loadCustomPersonas(activity);
        assertEquals(1, styles.size());
        assertEquals("Make it formal.", styles.get(0).prompt);
        assertEquals(List.of(styles.get(0).key), StyleStore.loadQuickStyleIds(activity));

        // A listed style fills the form; saved as new it joins the styles but not the quick menu
        shadowOf((ListView) activity.findViewById(R.id.style_list)).performItemClick(0);
        assertEquals("Make it formal.", prompt.getText().toString());
        title.setText("Formal, short");
        // Saved as new under the edited title, so the first style stays and a second one is added.
        activity.findViewById(R.id.style_save_as_new).performClick();
        assertEquals("Saved as a new custom style", ShadowToast.getTextOfLatestToast());
        assertEquals(2, CleanupUtils.loadCustomPersonas(activity).size());
        assertEquals(1, StyleStore.loadQuickStyleIds(activity).size());

        // A full quick menu (8) takes no new style.
        ArrayList<String> full = new ArrayList<>(List.of("a", "b", "c", "d", "e", "f", "g", "h"));
        StyleStore.saveQuickStyleIds(activity, full);
        title.setText("Ninth");
        activity.findViewById(R.id.style_create).performClick();
        // "Ninth" is still saved as a custom style; only the quick menu refuses it.
        assertEquals(3, CleanupUtils.loadCustomPersonas(activity).size());
        assertEquals(full, StyleStore.loadQuickStyleIds(activity));
    }

    @Test
    public void dataLogsListNewestFirst() throws Exception {
        File history = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dictation_history.json");
        // The second entry is 3,600,000 ms, one hour, later and has a cleaned text, which is shown
        // in place of its raw one.
        Files.writeString(history.toPath(), "[{\"timestamp\":1700000000000,\"text\":\"first\"},"
                + "{\"timestamp\":1700003600000,\"text\":\"raw\",\"cleaned\":\"Second.\"}]");
        DataLogsActivity activity = Robolectric.buildActivity(DataLogsActivity.class).setup().get();
        TextView text = activity.findViewById(R.id.history_text);
        String shown = text.getText().toString();
        // Newest first: the later entry's cleaned text comes before the earlier entry's text.
        assertTrue(shown, shown.indexOf("Second.") < shown.indexOf("first"));
        assertFalse(shown.contains("raw"));
        assertTrue(shown.contains("Nov 14, "));

        ((Switch) activity.findViewById(R.id.history_switch)).performClick();
        // Toggling the switch stores history as disabled.
        assertFalse(preferences().getBoolean("dictation_history_enabled", true));
    }

    @Test
    public void processTextCleansTheSelectionWithTheChosenLocalModel() throws Exception {
        Intent selection = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain").putExtra(Intent.EXTRA_PROCESS_TEXT, "hello there");
        // With no local cleanup model chosen and installed, the activity finishes at once and
        // explains why in a toast.
        ProcessTextActivity missing = Robolectric.buildActivity(ProcessTextActivity.class, selection).setup().get();
        assertTrue(missing.isFinishing());
        assertEquals("Local cleanup model not downloaded", ShadowToast.getTextOfLatestToast());

        ModelSpec model = new ModelSpec("qwen-" + UUID.randomUUID(), "Qwen", "qwen.gguf", "https://models/qwen.gguf", "00", (short) 400, true, false);
        // A second cleanup model in the catalogue checks that the one named in the preference is
        // the one used.
        ModelCatalog.cleanupModels.add(new ModelSpec("other-" + UUID.randomUUID(), "Other", "other.gguf", "https://models/o.gguf", "00", (short) 1, true, false));
        ModelCatalog.cleanupModels.add(model);
        preferences().edit().putString("local_cleanup_model_name", model.archive).apply();
        // Writes the model's file where a download would put it, so the model is found as
        // installed.
        File gguf = new File(ModelDownloader.installTarget(RuntimeEnvironment.getApplication(), model), "qwen.gguf");
        gguf.getParentFile().mkdirs();
        Files.writeString(gguf.toPath(), "gguf");
        ProcessTextActivity activity = Robolectric.buildActivity(ProcessTextActivity.class, selection).setup().get();
        // Cleanup runs off the main thread; the activity finishes after setting its result.
        await(activity::isFinishing);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Hello there.", result.getStringExtra(Intent.EXTRA_PROCESS_TEXT));
    }

    @Test
    public void serviceRecoveryOpensTheAccessibilitySettings() {
        ServiceRecoveryActivity activity = Robolectric.buildActivity(ServiceRecoveryActivity.class).setup().get();
        activity.findViewById(R.id.recovery_open).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void vocabularyTermsSavedOnBehaviorShowInTheSummary() {
        BehaviorActivity activity = Robolectric.buildActivity(BehaviorActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.vocabulary_terms)).setText("Ramblr\nKubernetes, Kotlin");
        activity.findViewById(R.id.vocabulary_save).performClick();
        assertEquals("Not used while cleanup is off — Ramblr, Kubernetes, Kotlin",
                ((TextView) activity.findViewById(R.id.vocabulary_summary)).getText().toString());
    }

    @Test
    public void anAppExcludedOnDataLogsIsRefusedDictation() {
        WhisperAccessibilityService service = ServiceStartTest.connect();
        // The service sees the excluded package in front when dictation starts.
        inApp(service, "com.example.bank");
        DataLogsActivity activity = Robolectric.buildActivity(DataLogsActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.excluded_apps)).setText("com.example.bank");
        activity.findViewById(R.id.excluded_apps_save).performClick();
        service.startDictation();
        // Runs posted work so the refusal reaches the feedback view.
        ServiceStartTest.idle();
        assertEquals("Ramblr is excluded in this app — see Settings > Privacy", service.feedbackView.getText().toString());
    }

    @Test
    public void overlayScreenResizesHidesAndTriggersTheRunningRing() {
        WhisperAccessibilityService service = ServiceStartTest.connect();
        inApp(service, "com.example.game");
        OverlayAppearanceActivity activity = Robolectric.buildActivity(OverlayAppearanceActivity.class).setup().get();
        SeekBar size = activity.findViewById(R.id.overlay_size);
        // The listener call carries progress 72, and the running service's overlay width becomes
        // 72 once posts run.
        shadowOf(size).getOnSeekBarChangeListener().onProgressChanged(size, 72, true);
        ServiceStartTest.idle();
        assertEquals(72, service.overlayParams.width);

        ((EditText) activity.findViewById(R.id.overlay_hidden_apps)).setText("com.example.game");
        activity.findViewById(R.id.overlay_hidden_apps_save).performClick();
        ServiceStartTest.idle();
        // Alpha 0 hides the ring in the listed app; another app in front brings it back to 1 after
        // refreshOverlayState.
        assertEquals(0f, service.overlayLayout.getAlpha(), 0f);
        inApp(service, "com.example.notes");
        service.refreshOverlayState();
        assertEquals(1f, service.overlayLayout.getAlpha(), 0f);

        // Only while the keyboard is shown: a window is up, no keyboard
        shadowOf(service).setWindows(List.of(AccessibilityWindowInfo.obtain()));
        ((RadioGroup) activity.findViewById(R.id.overlay_trigger_mode)).getChildAt(1).performClick();
        // The service applies the new trigger mode once posts run, and with no keyboard window
        // among the windows it hides the ring.
        ServiceStartTest.idle();
        assertEquals(0f, service.overlayLayout.getAlpha(), 0f);
    }
}
