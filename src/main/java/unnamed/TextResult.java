package unnamed;

/**
 * The step's cleaned text. partial is set when some chunks stayed raw; counts carries the
 * cleaned and total chunk counts of a chunked run.
 */
public final class TextResult extends UiResult {
    public final String text;
    public final ChunkProgress partial;
    public final ChunkProgress counts;

    public TextResult(String text, ChunkProgress partial, ChunkProgress counts) {
        this.text = text;
        this.partial = partial;
        this.counts = counts;
    }
}
