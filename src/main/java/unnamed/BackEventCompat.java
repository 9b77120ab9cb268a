/*
 * Copies the touch position, progress and swipe edge out of a platform back gesture event into
 * final fields, reading each one once through the shared BackEventReader at construction. Later
 * code can then use the values without holding the platform event.
 */
package unnamed;

import android.window.BackEvent;

public final class BackEventCompat {
    public final float progress;
    public final int swipeEdge;
    public final float touchX;
    public final float touchY;

    public BackEventCompat(BackEvent backEvent) {
        BackEventReader reader = BackEventReader.INSTANCE;
        float touchX = reader.touchX(backEvent);
        float touchY = reader.touchY(backEvent);
        float progress = reader.progress(backEvent);
        int swipeEdge = reader.swipeEdge(backEvent);
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
    }

    @Override
    public final String toString() {
        return "BackEventCompat{touchX=" + this.touchX + ", touchY=" + this.touchY + ", progress=" + this.progress + ", swipeEdge=" + this.swipeEdge + "}";
    }
}
