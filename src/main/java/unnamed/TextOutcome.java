package unnamed;

/** The local model's output text. */
public final class TextOutcome extends InferenceOutcome {
    public final String text;

    public TextOutcome(String text) {
        this.text = text;
    }
}
