/*
 * Drives the audio-files screen under Robolectric: audio arrives by a share intent, by the
 * document picker, or by the microphone through the recorder service, and each test checks the
 * files written to the activity's audio directory, the toasts and the list. audio() fakes media
 * URIs through the shadow content resolver, so imports read small text payloads. The permission
 * test walks one activity through a refused and then a granted microphone, and a second activity
 * through the notification request that comes before transcription. The second activity finds the
 * recording the first one saved because both use the same directory on disk.
 */
package com.norlebex.ramblr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ScreenAudioFilesTest {
    /**
     * Registers a media URI ending in the index whose supplier builds a new stream over the bytes
     * "audio N" on every open, so the same URI can be read more than once; audio(3) yields a
     * stream holding "audio 3".
     */
    private static Uri audio(int index) {
        Uri uri = Uri.parse("content://media/external/audio/" + index);
        byte[] data = ("audio " + index).getBytes();
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(data));
        return uri;
    }

    @Test
    public void sharedAudioIsImportedUpToTwentyFiles() throws Exception {
        ArrayList<Uri> uris = new ArrayList<>();
        // Twenty-one URIs, one more than the import limit, so the cap is exercised: indices 0 to
        // 20 go in and only files for 0 to 19 come out.
        for (int i = 0; i < 21; i++) {
            uris.add(audio(i));
        }
        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        AudioFilesActivity activity = Robolectric.buildActivity(AudioFilesActivity.class, share).setup().get();

        assertEquals(20, activity.audioDir().listFiles().length);
        // File names count from one while the indices count from zero, so the first shared URI,
        // holding "audio 0", lands in "Shared audio 1".
        assertEquals("audio 0", Files.readString(new File(activity.audioDir(), "Shared audio 1").toPath()));
        assertTrue(ShadowToast.showedToast("Audio files added"));
        // The limit notice comes after the success toast, so it is the latest one while the
        // success message is still found among those shown.
        assertEquals("Only the first 20 files were added", ShadowToast.getTextOfLatestToast());
        ListView list = activity.findViewById(R.id.audio_list);
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("Shared audio 1\nTap to transcribe", list.getAdapter().getItem(0));
    }

    @Test
    public void pickedAudioIsImported() {
        AudioFilesActivity activity = Robolectric.buildActivity(AudioFilesActivity.class).setup().get();
        activity.findViewById(R.id.audio_add).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());

        // Both picks travel in ClipData rather than the intent's data field, as a multi-select
        // picker returns them; the empty string is only the clip label.
        ClipData picked = ClipData.newRawUri("", audio(1));
        picked.addItem(new ClipData.Item(audio(2)));
        Intent data = new Intent();
        data.setClipData(picked);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, data);
        assertEquals(2, activity.audioDir().listFiles().length);
        assertEquals("Audio files added", ShadowToast.getTextOfLatestToast());
        // A single toast shows that the two imported files are reported together rather than once
        // each.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void permissionResultsRunThePendingActionOrReportTheDeniedMicrophone() throws Exception {
        AudioFilesActivity activity = Robolectric.buildActivity(AudioFilesActivity.class).setup().get();
        Button record = activity.findViewById(R.id.audio_record);

        // No pending action: a refused microphone is reported
        record.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Microphone permission denied", ShadowToast.getTextOfLatestToast());
        // A pending action waits on a refused microphone: it doesn't run, and the refusal is reported
        activity.pendingAction = () -> { throw new AssertionError("ran without the microphone"); };
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Two toasts are the first denial plus this one, so a pending action does not silence the
        // refusal.
        assertEquals(2, ShadowToast.shownToastCount());

        // Granted: the recorder service records, and its file joins the list when stopped
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        record.performClick();
        assertEquals(AudioRecorderService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertEquals("Stop recording", record.getText().toString());
        // Writes the file the recorder leaves in the cache directory, so the stop tap has a
        // recording to add to the list.
        Files.writeString(new File(activity.getCacheDir(), "audio_recorder.m4a").toPath(), "m4a");
        record.performClick();
        assertNotNull(shadowOf(activity).getNextStoppedService());
        File[] files = activity.audioDir().listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().startsWith("Recording "));

        // A file tap waits for the notification permission, then transcribes whether or not it was granted
        activity = Robolectric.buildActivity(AudioFilesActivity.class).setup().get();
        shadowOf((ListView) activity.findViewById(R.id.audio_list)).performItemClick(0);
        assertNotNull(activity.pendingAction);
        request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Even a denied notification permission clears and runs the pending action, so
        // transcription starts regardless.
        assertNull(activity.pendingAction);
        assertEquals("Transcribing " + files[0].getName() + "...", ShadowToast.getTextOfLatestToast());
        // Not real audio: the transcription ends with its decode error
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast().startsWith("Transcribing"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Couldn't transcribe " + files[0].getName()));
    }
}
