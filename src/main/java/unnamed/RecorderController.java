package unnamed;

/** The recorder side of VoiceInputService: its state and whether it is ready for partials. */
public final class RecorderController {

    public final RecorderState getState() {
        throw new UnsupportedOperationException("unwritten");
    }

    public final boolean isReady() {
        throw new UnsupportedOperationException("unwritten");
    }

    public final void release() {
        throw new UnsupportedOperationException("unwritten");
    }
}
