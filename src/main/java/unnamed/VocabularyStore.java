package unnamed;

import android.content.SharedPreferences;

import java.util.Map;

/** The vocabulary prompt built into each transcription model, and the active model's name. */
public final class VocabularyStore {
    /** Vocabulary text by model name. */
    public static final Map<String, String> MODEL_VOCAB = Map.of();

    private VocabularyStore() {
    }

    public static String activeModelName(SharedPreferences preferences) {
        throw new UnsupportedOperationException("unwritten");
    }
}
