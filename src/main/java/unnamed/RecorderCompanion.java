package unnamed;

/** Companion object of AudioRecorderService. */
public final class RecorderCompanion {
}
