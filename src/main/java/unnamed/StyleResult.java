package unnamed;

/** The outcome of applying a saved style: cleaned is false when cleanup did not run. */
public final class StyleResult {
    public final boolean cleaned;

    public StyleResult(boolean cleaned) {
        this.cleaned = cleaned;
    }
}
