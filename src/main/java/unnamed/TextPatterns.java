package unnamed;

/** Patterns for text going to the local model. */
public final class TextPatterns {
    /** Chat-template control tokens such as <|im_start|>, <|eot_id|>, <s> and </s>. */
    public static final kr0 stripPattern = new kr0("<\\|[^<>|]*\\|>|</?s>");

    private TextPatterns() {
    }
}
