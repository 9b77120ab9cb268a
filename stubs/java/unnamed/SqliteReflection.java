// Stand-in for androidx.sqlite's FrameworkSQLiteDatabase reflection holders.
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class SqliteReflection {
    /** SQLiteDatabase.getThreadSession, or null when it cannot be reached. */
    public static final Lazy threadSessionMethod = LazyKt.lazy(() -> new BackgroundTask((byte) 10).execute());

    private SqliteReflection() {
    }
}
