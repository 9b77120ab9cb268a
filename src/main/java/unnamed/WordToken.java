package unnamed;

/** One word of a text, for vocabulary suggestions. */
public final class WordToken {
    public final String text;

    public WordToken(String text) {
        this.text = text;
    }
}
