package unnamed;

/** Characters that belong to a word run: letters, digits and inner punctuation. */
public final class TokenChars {
    private TokenChars() {
    }

    /**
     * Apostrophes, hyphens, underscores, dots and '@' keep words such as "don't", "e-mail",
     * "v1.2" and addresses in one run; the span trimming in runLocalCleanup drops them at the ends.
     */
    public static boolean isTokenChar(char c) {
        return Character.isLetterOrDigit(c) || c == '\'' || c == '\u2019' || c == '-' || c == '_' || c == '.' || c == '@';
    }
}
