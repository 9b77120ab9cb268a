package unnamed;

/**
 * A text-expansion entry: typing trigger inserts expansion. key identifies the entry.
 */
public final class Snippet {
    public final String key;
    public final String trigger;
    public final String expansion;

    public Snippet(String key, String trigger, String expansion) {
        this.key = key;
        this.trigger = trigger;
        this.expansion = expansion;
    }
}
