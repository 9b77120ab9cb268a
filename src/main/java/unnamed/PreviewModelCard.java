package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The views of one model's card on the live preview model screen. */
public final class PreviewModelCard {
    public final TextView statusText;
    public final View actionButton;
    public final ProgressBar progressBar;

    public PreviewModelCard(TextView statusText, View actionButton, ProgressBar progressBar) {
        this.statusText = statusText;
        this.actionButton = actionButton;
        this.progressBar = progressBar;
    }
}
