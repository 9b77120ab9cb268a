package unnamed;

import java.util.Comparator;

/** Orders RequestRecords for filterRequests: primary ones first, then secondary, then the rest. */
public final class ComparatorKey implements Comparator {
    public ComparatorKey(byte kind) {
    }

    @Override
    public int compare(Object first, Object second) {
        return Integer.compare(rank((RequestRecord) first), rank((RequestRecord) second));
    }

    private static int rank(RequestRecord record) {
        return record.status.isPrimary() ? 0 : record.status.isSecondary() ? 1 : 2;
    }
}
