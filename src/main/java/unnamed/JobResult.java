package unnamed;

/** Outcome of one transcription chunk: ChunkTextResult, FailedResult or ChunkResults.CANCELLED. */
public interface JobResult {
}
