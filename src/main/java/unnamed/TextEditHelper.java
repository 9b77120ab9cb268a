package unnamed;

/**
 * Text arithmetic of insertions and streamed spans.
 */
public final class TextEditHelper {
    private TextEditHelper() {
    }

    /** The field text with the streamed span (start, length) replaced by the text it removed. */
    public static String restoreText(int start, int length, String current, String removedText) {
        throw new UnsupportedOperationException("unwritten");
    }

    /** Length of the streamed span now, allowing for user edits since the snapshot. */
    public static int currentLength(String current, int length, EditSnapshot snapshot) {
        throw new UnsupportedOperationException("unwritten");
    }

    public static ReplacementPlan planReplacement(int start, int length, String current, String text) {
        throw new UnsupportedOperationException("unwritten");
    }

    /** The text to insert at position, with a separating space where the field needs one. */
    public static String insertWithSeparator(int position, String before, String text) {
        throw new UnsupportedOperationException("unwritten");
    }

    public static SelectionRange selectionRange(int selectionStart, int offset, int textLength) {
        throw new UnsupportedOperationException("unwritten");
    }

    public static String normalizeRaw(String text) {
        throw new UnsupportedOperationException("unwritten");
    }

    /** The user's text in a field: null or hint text reads as empty. */
    public static String readFieldText(String shown, boolean showingHint, int selectionStart, int selectionEnd,
                                       boolean editable, boolean focused) {
        throw new UnsupportedOperationException("unwritten");
    }
}
