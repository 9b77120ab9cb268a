package unnamed;

import java.util.List;

/** Formats a session's messages. */
public final class MessageFormatter {
    public Object format(String sessionId, List messages) {
        throw new UnsupportedOperationException("unwritten");
    }
}
