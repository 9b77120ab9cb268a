package unnamed;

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
        throw new UnsupportedOperationException("unwritten");
    }
}
