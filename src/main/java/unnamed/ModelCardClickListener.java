package unnamed;

import android.view.View;

import com.norlebex.ramblr.CleanupActivity;

/** Click on a cleanup model card's button: action 2 cancels the model's download work, 3 enqueues it. */
public final class ModelCardClickListener implements View.OnClickListener {
    public final CleanupActivity activity;
    public final ModelSpec model;
    public final byte action;

    public ModelCardClickListener(CleanupActivity activity, ModelSpec model, byte action) {
        this.activity = activity;
        this.model = model;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 2) {
            ModelFiles.cancelDownload(activity, model);
        } else {
            ModelFiles.startDownload(activity, model);
        }
    }
}
