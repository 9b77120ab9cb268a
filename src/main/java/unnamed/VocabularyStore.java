package unnamed;

import android.content.SharedPreferences;

import java.util.Map;

/** The vocabulary prompt built into each transcription model, and the active model's name. */
public final class VocabularyStore {
    /** Vocabulary text by model name. The texts the app shipped are not part of this code. */
    public static final Map<String, String> MODEL_VOCAB = Map.of();

    private VocabularyStore() {
    }

    /** The selected transcription model (pref "transcription_model_name"), or null when none is set. */
    public static String activeModelName(SharedPreferences preferences) {
        String name = preferences.getString("transcription_model_name", null);
        return name == null || name.isBlank() ? null : name;
    }
}
