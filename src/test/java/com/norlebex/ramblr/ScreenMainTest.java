/*
 * Checks the main screen's list: it opens other screens by position and, while a catalogued
 * transcription model is missing, offers a download entry that disappears once the model is
 * installed. The model is served as a tar.bz2 archive holding one model.onnx entry from a local
 * server, and its SHA-256 is computed over the served bytes so verification passes.
 */
package com.norlebex.ramblr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.UUID;

import stubserver.StandInServer;
import unnamed.ModelCatalog;
import unnamed.ModelFiles;
import unnamed.ModelSpec;
import unnamed.WorkState;

@RunWith(RobolectricTestRunner.class)
public class ScreenMainTest {
    @After
    public void clearCatalog() {
        // The catalogue list is a static field shared by every test, so the model added here is
        // removed after each test.
        ModelCatalog.transcriptionModels.clear();
    }

    @Test
    public void listOpensTheScreensAndDownloadsTheMissingTranscriptionModel() throws Exception {
        // A random archive name keeps this download's install folder apart from any left behind by
        // other tests.
        String archive = "whisper-" + UUID.randomUUID();
        byte[] served = ModelDownloadWorkerTest.tarBz2(archive, Map.of("model.onnx", new byte[]{1}));
        StandInServer server = new StandInServer();
        server.serveFile("/whisper.tar.bz2", served);
        ModelSpec model = new ModelSpec(archive, "Whisper tiny", null, server.baseUrl() + "/whisper.tar.bz2", ModelDownloadWorkerTest.sha256(served),
                (short) 75, false, false);
        ModelCatalog.transcriptionModels.add(model);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.screen_list);
        // Nine entries while the model is missing; the download entry sits last, at position 8.
        assertEquals(9, list.getAdapter().getCount());

        shadowOf(list).performItemClick(2);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanupActivity.class.getName(), opened.getComponent().getClassName());

        assertEquals("Download Whisper tiny", list.getAdapter().getItem(8));
        shadowOf(list).performItemClick(8);
        assertEquals("Downloading " + model.archive + ".tar.bz2...", ShadowToast.getTextOfLatestToast());
        // Waits until the model's download work reports SUCCEEDED; only then is the server closed.
        ScreenSettingsTest.await(() -> ModelFiles.downloadWork(activity, model).getValue().get(0).state == WorkState.SUCCEEDED);
        server.close();

        // Once the model is installed the download is no longer offered
        controller.pause().resume();
        assertEquals(8, list.getAdapter().getCount());
    }
}
