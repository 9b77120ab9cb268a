package unnamed;

/** One capture session; compared by identity only. */
public final class RecordingSession {
}
