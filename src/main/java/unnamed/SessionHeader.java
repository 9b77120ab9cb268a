/*
 * Holds the id that names a chat session, kept in SessionState.
 */
package unnamed;

/** Identifies a session. */
public final class SessionHeader {
    public final String sessionId;

    public SessionHeader(String sessionId) {
        this.sessionId = sessionId;
    }
}
