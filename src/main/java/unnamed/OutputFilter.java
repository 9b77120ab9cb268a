package unnamed;

import java.util.List;

/** Recognises transcription output that is a hallucination or an echo of the prompt. */
public final class OutputFilter {
    private OutputFilter() {
    }

    public static boolean shouldDiscard(String text, List stopPhrases, String prompt) {
        throw new UnsupportedOperationException("unwritten");
    }
}
