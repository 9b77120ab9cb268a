package unnamed;

import android.util.Log;

/** Logs misuse that is dropped rather than thrown. */
public final class Diagnostics {
    private Diagnostics() {
    }

    public static void report(String message) {
        Log.w("Ramblr", message);
    }
}
