package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The user's custom vocabulary terms, stored as text under "custom_vocabulary_terms". */
public final class VocabularyTerms {
    /** Stored value used when the user has set no terms. The app's default list is not part of this code. */
    public static final String DEFAULT_TERMS = "";

    private VocabularyTerms() {
    }

    /** The terms separated by commas or line breaks, trimmed, blanks dropped, in order. */
    public static List parse(String text) {
        ArrayList<String> terms = new ArrayList<>();
        if (text == null) {
            return terms;
        }
        for (String term : text.split("[,\\n]")) {
            if (!term.isBlank()) {
                terms.add(term.trim());
            }
        }
        return terms;
    }
}
