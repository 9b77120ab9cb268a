package unnamed;

/**
 * Clear the clipboard, or leave it alone.
 */
public final class ClipboardPolicy extends DeliveryPolicy {
    public static final ClipboardPolicy CLEAR = new ClipboardPolicy();
    public static final ClipboardPolicy NOOP = new ClipboardPolicy();

    private ClipboardPolicy() {
    }
}
