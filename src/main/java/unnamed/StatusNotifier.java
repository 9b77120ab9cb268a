package unnamed;

/** Keeps the recording status (notification and overlay) of VoiceInputService up to date. */
public final class StatusNotifier {

    public final void refresh() {
        throw new UnsupportedOperationException("unwritten");
    }
}
