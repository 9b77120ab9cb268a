package unnamed;

import android.media.AudioRecord;

/** The recorder side of VoiceInputService: its state, whether it is ready for partials, and the microphone. */
public final class RecorderController {
    public final VoiceInputService owner;
    /** The microphone of the recording in progress, or null. */
    public volatile AudioRecord audioRecord;

    public RecorderController(VoiceInputService owner) {
        this.owner = owner;
    }

    public final RecorderState getState() {
        return owner.state.get();
    }

    /** A session is live, so partial transcripts belong to it. */
    public final boolean isReady() {
        return !owner.released && owner.state.get() != RecorderState.IDLE;
    }

    /** Stops and frees the microphone. */
    public final void release() {
        AudioRecord record;
        synchronized (this) {
            record = audioRecord;
            audioRecord = null;
        }
        if (record != null) {
            try {
                record.stop();
            } catch (IllegalStateException ignored) {
            }
            record.release();
        }
    }
}
