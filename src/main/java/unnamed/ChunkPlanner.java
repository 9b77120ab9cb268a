package unnamed;

import java.util.List;

/** Splits long text into chunks that fit the local model's context. */
public final class ChunkPlanner {
    private ChunkPlanner() {
    }

    /** The longest text, in characters, the local model takes in one call with this prompt. */
    public static int maxChunkLength(String prompt) {
        throw new UnsupportedOperationException("unwritten");
    }

    /** Splits text into Chunks of at most maxLength characters. */
    public static List<Chunk> split(String text, int maxLength) {
        throw new UnsupportedOperationException("unwritten");
    }
}
