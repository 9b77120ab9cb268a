package unnamed;

import java.util.List;
import java.util.Locale;

/** Recognises transcription output that is a hallucination or an echo of the prompt. */
public final class OutputFilter {
    private OutputFilter() {
    }

    /**
     * True when the text, compared without case, punctuation or extra spaces, is one of the stop
     * phrases (known hallucinations such as subtitle credits) or repeats the prompt: the whole
     * prompt, or a stretch of it of 20 or more characters.
     */
    public static boolean shouldDiscard(String text, List stopPhrases, String prompt) {
        if (text == null) {
            return false;
        }
        String plain = plain(text);
        if (plain.isEmpty()) {
            return false;
        }
        if (stopPhrases != null) {
            for (Object phrase : stopPhrases) {
                if (plain.equals(plain(String.valueOf(phrase)))) {
                    return true;
                }
            }
        }
        if (prompt == null) {
            return false;
        }
        String plainPrompt = plain(prompt);
        return plain.equals(plainPrompt) || (plain.length() >= 20 && plainPrompt.contains(plain));
    }

    private static String plain(String text) {
        return text.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
    }
}
