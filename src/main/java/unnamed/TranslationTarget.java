package unnamed;

/**
 * The language dictations are translated into: its code and display label.
 */
public final class TranslationTarget {
    public final String code;
    public final String label;

    public TranslationTarget(String code, String label) {
        this.code = code;
        this.label = label;
    }
}
