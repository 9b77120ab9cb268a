// Stand-in for androidx.core's Insets: only the members Ramblr calls.
package unnamed;

import android.graphics.Insets;

public final class InsetValues {
    public Insets toPlatformInsets() {
        throw new UnsupportedOperationException("unwritten");
    }
}
