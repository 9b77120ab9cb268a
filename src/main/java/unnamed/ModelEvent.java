package unnamed;

/** A model load or download event of VoiceInputService, forwarded to the service's listener. */
public final class ModelEvent {
    /** What the user is told, e.g. that the on-device model is missing. */
    public final String message;

    public ModelEvent(String message) {
        this.message = message;
    }
}
