package unnamed;

/**
 * The field as the last streamed write left it, so a later edit can tell what the user changed.
 */
public final class EditSnapshot {
    public final int spanLength;
    public final String textAfter;
    public final String textBefore;

    public EditSnapshot(int spanLength, String textAfter, String textBefore) {
        this.spanLength = spanLength;
        this.textAfter = textAfter;
        this.textBefore = textBefore;
    }
}
