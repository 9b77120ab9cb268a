package unnamed;

/**
 * Writes a field's text and reads it back to check that the write took.
 */
public final class EditCommitter {
    public static final VerifyPolicy defaultPolicy = new VerifyPolicy();
    public static LogWriter logger;

    private EditCommitter() {
    }

    /** Writes after in place of before, puts the caret at caret, and checks the result. */
    public static boolean writeAndVerify(NodeEditor editor, String before, String after, VerifyPolicy policy, int caret) {
        throw new UnsupportedOperationException("unwritten");
    }

    /** True when the field changed from before to expected after a write sent another way. */
    public static boolean verifyChanged(NodeEditor editor, String before, String expected, VerifyPolicy policy,
                                        boolean exact) {
        throw new UnsupportedOperationException("unwritten");
    }
}
