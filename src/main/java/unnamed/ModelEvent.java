package unnamed;

/** A model load or download event of VoiceInputService, forwarded to the service's listener. */
public final class ModelEvent {
}
