package unnamed;

/** Takes one value: the text to copy, or a DictationNotice to post. */
public interface Receiver {
    void receive(Object value);
}
