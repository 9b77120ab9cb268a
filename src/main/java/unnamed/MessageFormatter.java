package unnamed;

import java.util.List;

/** Formats a session's messages. */
public final class MessageFormatter {
    /** The session id on the first line, then one message per line. */
    public Object format(String sessionId, List messages) {
        StringBuilder text = new StringBuilder(sessionId);
        for (Object message : messages) {
            text.append('\n').append(message);
        }
        return text.toString();
    }
}
