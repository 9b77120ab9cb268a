package unnamed;

/**
 * Remembers the text staged for a paste or a fallback copy, and hands it to its sink.
 */
public final class StageHolder {
    public final ServiceBridge sink;
    public String stagedText;

    public StageHolder(ServiceBridge sink) {
        this.sink = sink;
    }

    public final void stage(String text) {
        this.stagedText = text;
        sink.invoke(text);
    }
}
