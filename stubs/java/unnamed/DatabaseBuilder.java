// Stand-in for Room's RoomDatabase.Builder for WorkDatabase: only the members Ramblr calls.
package unnamed;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public final class DatabaseBuilder {
    public final Context context;
    public final String name;
    public final TypeRef databaseClass = new TypeRef(WorkDatabase.class);
    public boolean allowMainThreadQueries;
    public OpenHelperFactory openHelperFactory;
    public Executor queryExecutor;
    public Executor transactionExecutor;
    public final ArrayList<Object> callbacks = new ArrayList<>();
    /** Every start and end version of the added migrations. */
    public final LinkedHashSet<Integer> migrationVersions = new LinkedHashSet<>();
    public final Set<Integer> migrationsNotRequiredFrom = new LinkedHashSet<>();
    public boolean requireMigration = true;
    public boolean allowDestructiveOnDowngrade;
    public boolean dropAllTables;
    public final MigrationStore migrationStore = new MigrationStore();
    public final ArrayList<Object> typeConverters = new ArrayList<>();
    public final ArrayList<Object> autoMigrationSpecs = new ArrayList<>();

    /** A null name builds an in-memory database. */
    public DatabaseBuilder(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public DatabaseBuilder addMigration(SchemaMigration migration) {
        migrationVersions.add((int) migration.startVersion);
        migrationVersions.add((int) migration.endVersion);
        migrationStore.add(migration);
        return this;
    }
}
