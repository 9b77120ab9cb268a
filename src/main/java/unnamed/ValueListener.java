package unnamed;

/** Receiver of a session's results (SessionState.handler). */
public interface ValueListener {
}
