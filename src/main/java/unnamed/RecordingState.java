package unnamed;

/** Holds the timing marker (a RecordingMarker, or null) of the recording being processed. */
public final class RecordingState {
    public volatile Object marker;
}
