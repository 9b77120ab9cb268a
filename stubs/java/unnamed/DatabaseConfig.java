// Stand-in for Room's DatabaseConfiguration: only the members Ramblr calls.
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public final class DatabaseConfig {
    public final Context context;
    public final String name;
    public final OpenHelperFactory openHelperFactory;
    public final MigrationStore migrationStore;
    public final boolean allowMainThreadQueries;
    public final Executor queryExecutor;
    public final Executor transactionExecutor;
    public final List<Object> typeConverters;
    public final List<Object> autoMigrationSpecs;

    public DatabaseConfig(Context context, String name, OpenHelperFactory openHelperFactory, MigrationStore migrationStore,
            List<Object> callbacks, boolean allowMainThreadQueries, JournalingMode journalMode, Executor queryExecutor,
            Executor transactionExecutor, Object multiInstanceInvalidationIntent, boolean requireMigration,
            boolean allowDestructiveOnDowngrade, Set<Integer> migrationsNotRequiredFrom, Object copyFromAssetPath,
            Object copyFromFile, Object copyFromInputStream, List<Object> typeConverters, List<Object> autoMigrationSpecs,
            boolean dropAllTables, Object driver, Object queryCoroutineContext) {
        // Room's DatabaseConfiguration keeps every argument; this stub stores only these nine,
        // dropping callbacks, journal mode, migration flags, copy sources, driver and query
        // context.
        this.context = context;
        this.name = name;
        this.openHelperFactory = openHelperFactory;
        this.migrationStore = migrationStore;
        this.allowMainThreadQueries = allowMainThreadQueries;
        this.queryExecutor = queryExecutor;
        this.transactionExecutor = transactionExecutor;
        this.typeConverters = typeConverters;
        this.autoMigrationSpecs = autoMigrationSpecs;
    }
}
