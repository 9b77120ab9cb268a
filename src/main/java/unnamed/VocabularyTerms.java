package unnamed;

import java.util.List;

/** The user's custom vocabulary terms, stored as text under "custom_vocabulary_terms". */
public final class VocabularyTerms {
    /** Stored value used when the user has set no terms. */
    public static final String DEFAULT_TERMS = "";

    private VocabularyTerms() {
    }

    public static List parse(String text) {
        throw new UnsupportedOperationException("unwritten");
    }
}
