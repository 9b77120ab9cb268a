package unnamed;

/** The local model's output text. */
public final class TextOutcome extends wd {
    public final String text;

    public TextOutcome(String text) {
        this.text = text;
    }
}
