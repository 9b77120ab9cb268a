package unnamed;

/** Reads an Anthropic messages reply into the cleanup result. */
public final class PostProcessor {
    public static final PostProcessor INSTANCE = new PostProcessor();

    private PostProcessor() {
    }

    public ApiError parseResponse(String body) {
        throw new UnsupportedOperationException("unwritten");
    }
}
