/*
 * Listens to a MediaRecorder and stops the owning AudioRecorderService's recording, passing true,
 * once the recorder reports its maximum duration was reached. Every other info code is ignored.
 */
package unnamed;

import android.media.MediaRecorder;

import com.norlebex.ramblr.AudioRecorderService;

public final class MaxDurationListener implements MediaRecorder.OnInfoListener {
    public final AudioRecorderService service;

    public MaxDurationListener(AudioRecorderService audioRecorderService) {
        this.service = audioRecorderService;
    }

    @Override
    public final void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
        AudioRecorderService audioRecorderService = this.service;
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            audioRecorderService.stopRecording(true);
        }
    }
}
