// Stand-in for androidx.core's DrawableCompat.setTintMode.
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class zs {
    private zs() {
    }

    public static void i(Drawable drawable, PorterDuff.Mode mode) {
        drawable.setTintMode(mode);
    }
}
