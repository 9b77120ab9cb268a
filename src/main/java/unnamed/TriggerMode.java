package unnamed;

/**
 * When the ring shows: always, while the keyboard is shown, or while the keyboard is shown or a
 * text field is focused. The order matters: callers switch on the ordinal.
 */
public enum TriggerMode {
    ALWAYS,
    KEYBOARD_SHOWN,
    TEXT_FIELD
}
