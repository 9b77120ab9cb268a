package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.norlebex.ramblr.OverlayAppearanceActivity;

/** Back on the UI thread after a picked image was processed: refreshes the preview or reports the failure. */
public final class ThumbnailCallback implements Runnable {
    public final OverlayAppearanceActivity activity;
    public final boolean saved;

    public ThumbnailCallback(OverlayAppearanceActivity activity, boolean saved) {
        this.activity = activity;
        this.saved = saved;
    }

    @Override
    public void run() {
        if (saved) {
            // the ring now shows the picked image
            activity.getSharedPreferences("ramblr", Context.MODE_PRIVATE).edit().putBoolean("overlay_custom_icon", true).apply();
            activity.refreshPreview();
        } else {
            Toast.makeText(activity, "Couldn't use that image", Toast.LENGTH_SHORT).show();
        }
    }
}
