package unnamed;

import java.util.ArrayList;

/** A learned vocabulary term prepared for fuzzy matching: lowercase tokens and an edit allowance. */
public final class VocabEntry {
    public final String text;
    public final ArrayList tokens;
    public final boolean hasDigitOrAt;
    public final int maxEdits;

    public VocabEntry(String text, ArrayList tokens, boolean hasDigitOrAt, int maxEdits) {
        this.text = text;
        this.tokens = tokens;
        this.hasDigitOrAt = hasDigitOrAt;
        this.maxEdits = maxEdits;
    }
}
