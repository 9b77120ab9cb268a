// Stand-in for androidx.activity's BackEventCompat.Api34Impl: only the members Ramblr calls.
package unnamed;

import android.window.BackEvent;

/**
 * Each method returns the matching BackEvent getter unchanged.
 */
public final class BackEventReader {
    public static final BackEventReader INSTANCE = new BackEventReader();

    public float touchX(BackEvent backEvent) {
        return backEvent.getTouchX();
    }

    public float touchY(BackEvent backEvent) {
        return backEvent.getTouchY();
    }

    public float progress(BackEvent backEvent) {
        return backEvent.getProgress();
    }

    public int swipeEdge(BackEvent backEvent) {
        return backEvent.getSwipeEdge();
    }
}
