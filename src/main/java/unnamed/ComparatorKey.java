package unnamed;

import java.util.Comparator;

/** Orders RequestRecords for filterRequests. */
public final class ComparatorKey implements Comparator {
    public ComparatorKey(byte kind) {
    }

    @Override
    public int compare(Object first, Object second) {
        throw new UnsupportedOperationException("unwritten");
    }
}
