package unnamed;

/** A request over a chat session, with the formatter for its messages. */
public final class ChatRequest {
    public final MessageFormatter formatter;

    public ChatRequest(MessageFormatter formatter) {
        this.formatter = formatter;
    }
}
