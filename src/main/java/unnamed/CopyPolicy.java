package unnamed;

/**
 * Put the given text (the clip the user had before) back on the clipboard.
 */
public final class CopyPolicy extends DeliveryPolicy {
    public final String text;

    public CopyPolicy(String text) {
        this.text = text;
    }
}
