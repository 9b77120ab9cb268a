package unnamed;

/**
 * Whether a finished dictation may be delivered, or must be dropped because it targets a password field.
 */
public enum DeliveryVerdict {
    DELIVER,
    DISCARD_PASSWORD_FIELD
}
