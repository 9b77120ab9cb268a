package unnamed;

/**
 * Result of a cleanup reply or of the whole waterfall: the cleaned text (message) or the error
 * (fallback), with chunk counts when local cleanup was chunked.
 */
public final class ApiError {
    public final String message;
    public final String fallback;
    public final ChunkProgress partial;
    public final ChunkProgress counts;

    public ApiError(String message, String fallback, ChunkProgress partial, ChunkProgress counts) {
        this.message = message;
        this.fallback = fallback;
        this.partial = partial;
        this.counts = counts;
    }
}
