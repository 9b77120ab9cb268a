package unnamed;

/**
 * How a finished dictation is handed over when its target field is gone. The order matters:
 * DictationOutcomeHandler switches on the ordinal (0 = inserted, no notice).
 */
public enum DeliveryMode {
    INSERTED,
    CLIPBOARD_AND_NOTIFY,
    NOTIFY_ONLY_EXCLUDED,
    NOTIFY_ONLY_NOT_RETAINED
}
