/*
 * Reads the saved translation language code and pairs it with its English display name.
 */
package unnamed;

import android.content.Context;

import java.util.Locale;

/**
 * The saved translation target.
 */
public final class TranslationSettings {
    private TranslationSettings() {
    }

    /** Null when translation is off. */
    public static TranslationTarget getTarget(Context context) {
        String code = context.getSharedPreferences("ramblr", Context.MODE_PRIVATE).getString("translation_target", null);
        // An empty code counts as unset; both mean translation is off.
        if (code == null || code.isEmpty()) {
            return null;
        }
        // For example, the code "de" gets the label "German".
        return new TranslationTarget(code, Locale.forLanguageTag(code).getDisplayLanguage(Locale.ENGLISH));
    }
}
