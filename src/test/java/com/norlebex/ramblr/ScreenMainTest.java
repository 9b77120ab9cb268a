package com.norlebex.ramblr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.UUID;

import unnamed.ModelCatalog;
import unnamed.ModelDownloader;
import unnamed.ModelFiles;
import unnamed.ModelSpec;
import unnamed.WorkState;

@RunWith(RobolectricTestRunner.class)
public class ScreenMainTest {
    @After
    public void clearCatalog() {
        ModelCatalog.transcriptionModels.clear();
    }

    @Test
    public void listOpensTheScreensAndDownloadsTheMissingTranscriptionModel() throws Exception {
        ModelSpec model = new ModelSpec("whisper-" + UUID.randomUUID(), "Whisper tiny", null, null, "00", (short) 75, false, false);
        ModelCatalog.transcriptionModels.add(model);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.screen_list);
        assertEquals(9, list.getAdapter().getCount());

        shadowOf(list).performItemClick(2);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanupActivity.class.getName(), opened.getComponent().getClassName());

        assertEquals("Download Whisper tiny", list.getAdapter().getItem(8));
        shadowOf(list).performItemClick(8);
        assertEquals("Downloading " + model.archive + ".tar.bz2...", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WorkState.ENQUEUED, ModelFiles.downloadWork(activity, model).getValue().get(0).state);

        // Once the model is installed the download is no longer offered
        File installed = ModelDownloader.installTarget(activity, model);
        assertTrue(new File(installed, "model.onnx").getParentFile().mkdirs());
        assertTrue(new File(installed, "model.onnx").createNewFile());
        controller.pause().resume();
        assertEquals(8, list.getAdapter().getCount());
    }
}
