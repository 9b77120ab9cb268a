package unnamed;

/** Whether a model identity accepts a temperature parameter. */
public enum SupportLevel {
    UNSUPPORTED
}
