// Stand-in for Kotlin's listOf(vararg): only the members Ramblr calls.
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class ListBuilding {
    private ListBuilding() {
    }

    public static <T> List<T> listOf(T[] elements) {
        return Arrays.asList(elements);
    }
}
