// Stand-in for androidx.core's WindowInsetsCompat: only the members Ramblr calls.
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class InsetsCompat {
    public InsetsCompatImpl impl;

    public static InsetsCompat from(WindowInsets insets, View view) {
        throw new UnsupportedOperationException("unwritten");
    }

    public WindowInsets toWindowInsets() {
        throw new UnsupportedOperationException("unwritten");
    }
}
