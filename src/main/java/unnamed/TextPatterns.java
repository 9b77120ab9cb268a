package unnamed;

import kotlin.text.Regex;

/** Patterns for text going to the local model. */
public final class TextPatterns {
    /** Chat-template control tokens such as <|im_start|>, <|eot_id|>, <s> and </s>. */
    public static final Regex stripPattern = new Regex("<\\|[^<>|]*\\|>|</?s>");

    private TextPatterns() {
    }
}
