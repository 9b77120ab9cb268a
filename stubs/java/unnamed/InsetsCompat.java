// Stand-in for androidx.core's WindowInsetsCompat: only the members Ramblr calls.
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class InsetsCompat {
    public InsetsCompatImpl impl = new InsetsCompatImpl();
    /** The platform insets this wraps; null for an empty set. */
    private final WindowInsets platformInsets;

    public InsetsCompat(WindowInsets platformInsets) {
        this.platformInsets = platformInsets;
    }

    /** view would give the root insets of an attached view; every call here passes null. */
    public static InsetsCompat from(WindowInsets insets, View view) {
        insets.getClass();
        return new InsetsCompat(insets);
    }

    public WindowInsets toWindowInsets() {
        return platformInsets;
    }
}
