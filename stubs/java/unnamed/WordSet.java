// Stand-in for Kotlin's SetBuilder (buildSet): an insertion-ordered set of words.
package unnamed;

import java.util.LinkedHashSet;

public final class WordSet extends LinkedHashSet<String> {
}
