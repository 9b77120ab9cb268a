// Stand-in for Kotlin's SetBuilder.build: only the members Ramblr calls.
package unnamed;

public final class WordSetKt {
    private WordSetKt() {
    }

    /** The builder's own set is the result. */
    public static WordSet build(WordSet words) {
        return words;
    }
}
