package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Splits long text into chunks that fit the local model's context. */
public final class ChunkPlanner {
    private ChunkPlanner() {
    }

    /**
     * The longest text, in characters, the local model takes in one call with this prompt. Tokens
     * are counted as 1.5 characters, as LlamaCppInference.generate does for its output cap: a
     * chunk's reply must fit the 512-token cap (732 characters), and prompt, chunk and reply must
     * fit the 2048-token context. Never below 200 characters.
     */
    public static int maxChunkLength(String prompt) {
        int replyCap = (int) ((512 - 24) * 1.5);
        int contextRoom = (int) ((2048 - 512) * 1.5) - prompt.length();
        return Math.max(200, Math.min(replyCap, contextRoom));
    }

    /**
     * Splits text into Chunks of at most maxLength characters, cutting after a sentence end when
     * one is in reach, else at the last whitespace, else hard. The whitespace at a cut becomes the
     * next chunk's separator, so joining the chunks with their separators gives the text back.
     */
    public static List<Chunk> split(String text, int maxLength) {
        ArrayList<Chunk> chunks = new ArrayList<>();
        String separator = "";
        int pos = 0;
        while (pos < text.length()) {
            int limit = pos + maxLength;
            if (limit >= text.length()) {
                chunks.add(new Chunk(text.substring(pos), separator));
                break;
            }
            int cut = -1;
            int lastSpace = -1;
            for (int i = limit; i > pos; i--) {
                if (Character.isWhitespace(text.charAt(i)) && !Character.isWhitespace(text.charAt(i - 1))) {
                    if (lastSpace < 0) {
                        lastSpace = i;
                    }
                    char before = text.charAt(i - 1);
                    if (before == '.' || before == '!' || before == '?') {
                        cut = i;
                        break;
                    }
                }
            }
            if (cut < 0) {
                cut = lastSpace > 0 ? lastSpace : limit;
            }
            int next = cut;
            while (next < text.length() && Character.isWhitespace(text.charAt(next))) {
                next++;
            }
            chunks.add(new Chunk(text.substring(pos, cut), separator));
            separator = text.substring(cut, next);
            pos = next;
        }
        return chunks;
    }
}
