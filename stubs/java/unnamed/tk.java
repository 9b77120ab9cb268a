// Stand-in for Kotlin's kotlin.collections.CollectionsKt under its R8 name (plus, sortedWith, take).
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class tk {
    private tk() {
    }

    public static ArrayList v0(Collection first, Iterable second) {
        ArrayList result = new ArrayList(first);
        CollectionsKt.addAll(result, second);
        return result;
    }

    public static ArrayList w0(Collection items, Object element) {
        ArrayList result = new ArrayList(items);
        result.add(element);
        return result;
    }

    public static List y0(Iterable items, Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static List z0(Iterable items, int count) {
        return CollectionsKt.take(items, count);
    }
}
