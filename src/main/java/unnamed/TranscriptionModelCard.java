package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The views of one model's card on the transcription model screen. */
public final class TranscriptionModelCard {
    public final TextView statusText;
    public final View actionButton;
    public final ProgressBar progressBar;

    public TranscriptionModelCard(TextView statusText, View actionButton, ProgressBar progressBar) {
        this.statusText = statusText;
        this.actionButton = actionButton;
        this.progressBar = progressBar;
    }
}
