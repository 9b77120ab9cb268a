package unnamed;

import android.widget.ProgressBar;

import com.norlebex.ramblr.BackgroundTranscriptionService;

/**
 * Posted work on a view or service, chosen by kind: 0 is the background transcription watchdog,
 * which shuts the service down; 14 runs on the overlay's progress spinner.
 */
public final class StopTimeoutRunnable implements Runnable {
    public final Object target;
    public final byte kind;

    public StopTimeoutRunnable(BackgroundTranscriptionService service, byte kind) {
        this.target = service;
        this.kind = kind;
    }

    public StopTimeoutRunnable(ProgressBar spinner, byte kind) {
        this.target = spinner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ((BackgroundTranscriptionService) target).shutdownTranscription();
            return;
        }
        // 14: the spinner shows only while transcribing, so it starts hidden.
        ((ProgressBar) target).setVisibility(android.view.View.GONE);
    }
}
