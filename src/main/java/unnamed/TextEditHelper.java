package unnamed;

/**
 * Text arithmetic of insertions and streamed spans.
 */
public final class TextEditHelper {
    private TextEditHelper() {
    }

    /** The field text with the streamed span (start, length) replaced by the text it removed. */
    public static String restoreText(int start, int length, String current, String removedText) {
        int spanStart = Math.max(0, Math.min(start, current.length()));
        int spanEnd = Math.max(spanStart, Math.min(spanStart + length, current.length()));
        return current.substring(0, spanStart) + removedText + current.substring(spanEnd);
    }

    /** Length of the streamed span now, allowing for user edits since the snapshot. */
    public static int currentLength(String current, int length, EditSnapshot snapshot) {
        if (snapshot == null || current.equals(snapshot.textAfter)) {
            return Math.min(length, current.length());
        }
        // The field grew or shrank since the last write (an app rewrite, or the write did not
        // take): the span absorbs the difference.
        int adjusted = length + (current.length() - snapshot.textAfter.length());
        return Math.max(0, Math.min(adjusted, current.length()));
    }

    /** The field text with the span (start, length) replaced by text; shift is the new span's length. */
    public static ReplacementPlan planReplacement(int start, int length, String current, String text) {
        int spanStart = Math.max(0, Math.min(start, current.length()));
        int spanEnd = Math.max(spanStart, Math.min(spanStart + length, current.length()));
        String insert = insertWithSeparator(spanStart, current, text);
        return new ReplacementPlan(current.substring(0, spanStart) + insert + current.substring(spanEnd),
            insert.length());
    }

    /** The text to insert at position, with a separating space where the field needs one. */
    public static String insertWithSeparator(int position, String before, String text) {
        if (text.isEmpty() || position <= 0 || before.isEmpty()) {
            return text;
        }
        char previous = before.charAt(Math.min(position, before.length()) - 1);
        char first = text.charAt(0);
        if (Character.isWhitespace(previous) || "([{".indexOf(previous) >= 0 || !Character.isLetterOrDigit(first)) {
            return text;
        }
        return " ".concat(text);
    }

    /** The selection clamped to the text; with no caret (start below 0) the end of the text. */
    public static SelectionRange selectionRange(int selectionStart, int offset, int textLength) {
        if (selectionStart < 0) {
            return new SelectionRange(textLength, textLength);
        }
        int start = Math.min(selectionStart, textLength);
        int end = offset < 0 ? start : Math.min(offset, textLength);
        return new SelectionRange(Math.min(start, end), Math.max(start, end));
    }

    /** A raw transcript as shown: runs of whitespace made one space, trimmed. */
    public static String normalizeRaw(String text) {
        return text.trim().replaceAll("\\s+", " ");
    }

    /**
     * The user's text in a field: null or hint text reads as empty. A focused editable field
     * whose caret is past the start holds typed text even if it still claims to show its hint.
     */
    public static String readFieldText(String shown, boolean showingHint, int selectionStart, int selectionEnd,
                                       boolean editable, boolean focused) {
        if (shown == null) {
            return "";
        }
        boolean typedText = editable && focused && Math.max(selectionStart, selectionEnd) > 0;
        if (showingHint && !typedText) {
            return "";
        }
        return shown;
    }
}
