// Stand-in for Kotlin's kotlin.collections.ArraysKt under the names R8 left: one-line delegations.
package unnamed;

import java.util.ArrayList;
import java.util.Set;
import kotlin.collections.ArraysKt;

public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static ArrayList filterNotNull(Object[] items) {
        return ArraysKt.filterNotNullTo(items, new ArrayList());
    }

    public static Set toSet(Object[] items) {
        return ArraysKt.toSet(items);
    }

    public static float[] concat(float[] first, float[] second) {
        return ArraysKt.plus(first, second);
    }

    public static float[] copyRange(float[] items, int fromIndex, int toIndex) {
        return ArraysKt.copyOfRange(items, fromIndex, toIndex);
    }
}
