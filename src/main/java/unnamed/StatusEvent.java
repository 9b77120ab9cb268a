package unnamed;

/** A status event of VoiceInputService, forwarded to the service's listener. */
public final class StatusEvent {
}
