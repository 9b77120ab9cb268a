package unnamed;

import com.norlebex.ramblr.BackgroundTranscriptionService;

/**
 * Keeps the recording status (notification and overlay) of VoiceInputService up to date: while a
 * recording is transcribed, BackgroundTranscriptionService (and its notification) keeps the
 * process alive.
 */
public final class StatusNotifier {
    public final VoiceInputService owner;
    public boolean transcribing;

    public StatusNotifier(VoiceInputService owner) {
        this.owner = owner;
    }

    public final synchronized void refresh() {
        boolean busy = owner.state.get() == RecorderState.TRANSCRIBING;
        if (busy == transcribing) {
            return;
        }
        transcribing = busy;
        if (busy) {
            BackgroundTranscriptionService.state.begin(owner.service);
        } else {
            BackgroundTranscriptionService.state.end();
        }
    }
}
