package unnamed;

/** Replace the range start..end of the output with text. */
public final class TextReplacement {
    public final int start;
    public final int end;
    public final String text;

    public TextReplacement(int start, int end, String text) {
        this.start = start;
        this.end = end;
        this.text = text;
    }
}
