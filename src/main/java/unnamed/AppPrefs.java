package unnamed;

import android.content.Context;

import java.io.File;
import java.util.Set;

/**
 * Per-app privacy and visibility lists, and the custom ring icon file.
 */
public final class AppPrefs {
    private AppPrefs() {
    }

    public static boolean isExcluded(Context context, String packageName) {
        throw new UnsupportedOperationException("unwritten");
    }

    public static Set getOverlayHiddenApps(Context context) {
        throw new UnsupportedOperationException("unwritten");
    }

    public static File getIconFile(Context context) {
        throw new UnsupportedOperationException("unwritten");
    }
}
