package unnamed;

/**
 * The field text after a replacement, and the length of the inserted span.
 */
public final class ReplacementPlan {
    public final String text;
    public final int shift;

    public ReplacementPlan(String text, int shift) {
        this.text = text;
        this.shift = shift;
    }
}
