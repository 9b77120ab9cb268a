package unnamed;

/**
 * After an insertion: put the text on the clipboard now (COPY), or leave the clipboard (NONE).
 */
public final class DeliveryOption extends DeliveryAction {
    public static final DeliveryOption COPY = new DeliveryOption();
    public static final DeliveryOption NONE = new DeliveryOption();

    private DeliveryOption() {
    }
}
