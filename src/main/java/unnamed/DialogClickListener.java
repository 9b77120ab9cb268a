package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.norlebex.ramblr.LivePreviewActivity;

/**
 * Button of a live preview model dialog. Action 7 confirms the delete: the model is removed, the
 * screen refreshed, and live preview turned off if it used that model.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final LivePreviewActivity activity;
    public final ModelSpec model;
    public final byte action;

    public DialogClickListener(LivePreviewActivity activity, ModelSpec model, byte action) {
        this.activity = activity;
        this.model = model;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean usedForPreview = model.archive.equals(activity.getLivePreviewModel().archive);
        ModelFiles.deleteModel(activity, model);
        if (usedForPreview) {
            activity.getSharedPreferences("ramblr", Context.MODE_PRIVATE).edit().putBoolean("streaming_preview_enabled", false).apply();
        }
        activity.refreshModelCard(model);
    }
}
