package unnamed;

/** One piece of a long text for chunked local cleanup, with the separator that preceded it. */
public final class Chunk {
    public final String text;
    public final String separator;

    public Chunk(String text, String separator) {
        this.text = text;
        this.separator = separator;
    }
}
