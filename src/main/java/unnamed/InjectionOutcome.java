package unnamed;

/**
 * How the text reached the field. The order matters: callers switch on the ordinal.
 */
public enum InjectionOutcome {
    NONE,
    FROM_CLIPBOARD,
    DIRECT
}
