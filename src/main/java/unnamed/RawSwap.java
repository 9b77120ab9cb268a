/*
 * Holds a string together with a caret offset as a value object whose equality, hash and text form
 * depend on both fields.
 */
package unnamed;

/**
 * Immutable pair of text and caret offset.
 */
public final class RawSwap {

    /** The text. */
    public final String text;
    /** Caret offset within {@link #text}. */
    public final int caret;

    public RawSwap(String text, int caret) {
        this.text = text;
        this.caret = caret;
    }

    @Override
    public final boolean equals(Object o) {
        // Same reference short-circuits to true; otherwise only another RawSwap with equal text
        // and the same caret matches.
        if (this != o) {
            if (o instanceof RawSwap) {
                RawSwap other = (RawSwap) o;
                if (text.equals(other.text) && caret == other.caret) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes 31 times the text hash plus the caret, so pairs that are equal under equals
        // always produce equal hashes.
        int hash = text.hashCode() * 31;
        return Integer.hashCode(caret) + hash;
    }

    @Override
    public final String toString() {
        return "RawSwap(text=" + text + ", caret=" + caret + ")";
    }
}
