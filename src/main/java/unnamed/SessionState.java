package unnamed;

/** A chat session: its header (with the session id) and the listener its results go to. */
public final class SessionState {
    public SessionHeader header;
    public ValueListener handler;
}
