package unnamed;

/** What the shortcut does in the current recorder state. */
public enum RecorderAction {
    UNDO_INJECTION,
    SHOW_STYLE_MENU,
    NONE,
    CANCEL_TRANSCRIPTION
}
