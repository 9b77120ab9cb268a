package unnamed;

/** Receives the progress and result of a cleanup run. */
public final class CleanupSink {
}
