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

    /** Apps where Ramblr neither inserts nor copies text ("excluded_apps"). */
    public static boolean isExcluded(Context context, String packageName) {
        return packageName != null
            && context.getSharedPreferences("ramblr", Context.MODE_PRIVATE).getStringSet("excluded_apps", Set.of()).contains(packageName);
    }

    /** Apps where the ring is hidden ("overlay_hidden_apps"). */
    public static Set getOverlayHiddenApps(Context context) {
        return context.getSharedPreferences("ramblr", Context.MODE_PRIVATE).getStringSet("overlay_hidden_apps", Set.of());
    }

    /** The picked ring icon, a 256x256 PNG in the app's files. */
    public static File getIconFile(Context context) {
        return new File(context.getFilesDir(), "overlay_icon.png");
    }
}
