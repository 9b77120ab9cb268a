package unnamed;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The views of one model's card on the cleanup screen. */
public final class CleanupModelCard {
    public final TextView statusText;
    public final ProgressBar progressBar;
    public final Button actionButton;

    public CleanupModelCard(TextView statusText, ProgressBar progressBar, Button actionButton) {
        this.statusText = statusText;
        this.progressBar = progressBar;
        this.actionButton = actionButton;
    }
}
