package unnamed;

/** The chunk outcome that carries nothing. */
public enum ChunkResults implements JobResult {
    CANCELLED
}
