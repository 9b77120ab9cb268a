package unnamed;

/** What to do with a finished recording (used by ordinal 0/1/2 in this order). */
public enum StopAction {
    CONTINUE_TRANSCRIPTION,
    DISCARD,
    DISCARD_AND_RESET
}
