/*
 * Drives AudioRecorderService through Robolectric. A start command makes it record to
 * audio_recorder.m4a in the cache directory with a duration cap. The test then feeds events to the
 * recorder's info listener to check that only the max-duration event stops the recording, releases
 * the recorder and stops the service.
 */
package com.norlebex.ramblr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaRecorder;

@RunWith(RobolectricTestRunner.class)
public class AudioRecorderServiceTest {
    @Test
    public void recordingStopsAtTheMaximumDuration() {
        // create() followed by startCommand(0, 1) (flags 0, start id 1) runs the service's start
        // path, which must leave its MediaRecorder in the recording state.
        ServiceController<AudioRecorderService> controller = Robolectric.buildService(AudioRecorderService.class).create().startCommand(0, 1);
        AudioRecorderService service = controller.get();
        MediaRecorder recorder = service.recorder;
        ShadowMediaRecorder shadow = shadowOf(recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        // 600000 ms is a 10-minute cap.
        assertEquals(600000, shadow.getMaxDuration());
        assertEquals(new File(service.getCacheDir(), "audio_recorder.m4a").getPath(), shadow.getOutputPath());

        // Other info (here: the file size limit) leaves the recording running.
        shadow.getInfoListener().onInfo(recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED, 0);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        assertFalse(shadowOf(service).isStoppedBySelf());

        // Reaching the maximum duration must release the recorder, null the service's recorder
        // field and make the service stop itself.
        shadow.getInfoListener().onInfo(recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
        assertNull(service.recorder);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
