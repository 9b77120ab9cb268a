// Stand-in for Room's RoomDatabase: only the members Ramblr calls.
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public abstract class BaseDatabase {
    public boolean created;
    public ConnectionManager connectionManager;
    public Object invalidationTracker;
    public final Map<TypeRef, Object> typeConverters = new LinkedHashMap<>();
    public Executor queryExecutor;
    public OrderedExecutor transactionExecutor;
    public ContextScope coroutineScope;
    public ContextChain transactionContext;
    public boolean allowMainThreadQueries;

    public abstract OpenDelegate createOpenDelegate();

    public abstract Object createInvalidationTracker();

    /** The auto migration spec types this database requires. */
    public abstract Set<TypeRef> requiredAutoMigrationSpecs();

    /** The auto migrations built from the matched specs (spec type to instance). */
    public abstract List<SchemaMigration> autoMigrations(Map<TypeRef, Object> specs);

    /** Each DAO type mapped to the type converter types it requires. */
    public abstract LinkedHashMap<TypeRef, List<TypeRef>> requiredTypeConverters();
}
