package unnamed;

/** A word in the output: its range and text. */
public final class TokenSpan {
    public final int start;
    public final int end;
    public final String text;

    public TokenSpan(int start, int end, String text) {
        this.start = start;
        this.end = end;
        this.text = text;
    }
}
