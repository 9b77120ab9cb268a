// Stand-in for Kotlin's split when no separator matches: only the members Ramblr calls.
package unnamed;

import java.util.Collections;

public final class WordSplitter {
    private WordSplitter() {
    }

    /** Text without any separator splits into itself alone. */
    public static Iterable<String> split(String text) {
        return Collections.singletonList(text);
    }
}
