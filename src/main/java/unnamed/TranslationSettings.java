package unnamed;

import android.content.Context;

/**
 * The saved translation target.
 */
public final class TranslationSettings {
    private TranslationSettings() {
    }

    /** Null when translation is off. */
    public static TranslationTarget getTarget(Context context) {
        throw new UnsupportedOperationException("unwritten");
    }
}
