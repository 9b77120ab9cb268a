package unnamed;

/** Characters that belong to a word run: letters, digits and inner punctuation. */
public final class TokenChars {
    private TokenChars() {
    }

    public static boolean isTokenChar(char c) {
        throw new UnsupportedOperationException("unwritten");
    }
}
