/*
 * Static helpers used across the app. The largest, buildDatabase, assembles the background-work
 * runtime: it configures a Room-style database builder, loads the generated database
 * implementation by reflection, checks auto-migration specs and type converters against what the
 * config supplies, wires executors and coroutine contexts, then creates the schedulers. Several
 * helpers read the private "ramblr" SharedPreferences file: loadSnippets and saveSnippets
 * round-trip the same JSON array under "snippets_v1", and getVocabularySummary builds its text on
 * getVocabularyWarning. The rest are small pieces: range clamping, int ranges, dp conversion, a
 * recovery notification, a changed-row query and a thread starter.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemjob.SystemJobService;

import com.norlebex.ramblr.BehaviorActivity;
import com.norlebex.ramblr.R;
import com.norlebex.ramblr.ServiceRecoveryActivity;
import com.norlebex.ramblr.ServiceRecoveryDismissReceiver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AppUtilsKt {
    /**
     * Builds the notification shown when the accessibility service was switched off from outside.
     * Tapping it opens ServiceRecoveryActivity in a new task without animation, and
     * FLAG_AUTO_CANCEL removes it on tap.
     */
    public static Notification buildServiceRecoveryNotification(Context context) {
        NotificationBuilder builder = new NotificationBuilder(context, "service_recovery");
        Notification notification = builder.notification;
        notification.icon = R.drawable.ic_mic;
        builder.contentTitle = NotificationBuilder.textOf("Ramblr was turned off");
        builder.contentText = NotificationBuilder.textOf("Its accessibility service is off. Tap to turn it back on.");
        NotificationStyle notificationStyle = new NotificationStyle((byte) 14);
        notificationStyle.bigText = NotificationBuilder.textOf("Ramblr's accessibility service was switched off by something other than Ramblr, so dictation won't work until it's back on. If an automation app turns Ramblr off for banking apps, its re-enable step may not have taken effect.");
        builder.setStyle(notificationStyle);
        builder.setFlags(Notification.FLAG_AUTO_CANCEL);
        Intent intent = new Intent(context, (Class<?>) ServiceRecoveryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent and
        // refresh it instead of adding another; FLAG_IMMUTABLE keeps senders from filling in or
        // changing the intent.
        PendingIntent activity = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Objects.requireNonNull(activity);
        builder.contentIntent = activity;
        Intent action = new Intent(context, (Class<?>) ServiceRecoveryDismissReceiver.class).setAction("com.example.ramblr.action.RECOVERY_NOTIFICATION_DISMISSED");
        Objects.requireNonNull(action);
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, action, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Objects.requireNonNull(broadcast);
        // The delete intent is sent when the user clears the notification, delivering the
        // dismissal broadcast to ServiceRecoveryDismissReceiver.
        notification.deleteIntent = broadcast;
        Notification build = builder.build();
        Objects.requireNonNull(build);
        return build;
    }

    /**
     * Clamps d into the closed range [d2, d3]; (5.0, 0.0, 3.0) returns 3.0 and (-1.0, 0.0, 3.0)
     * returns 0.0. Equal bounds are allowed, but d2 greater than d3 throws. A NaN d fails both
     * comparisons and comes back unchanged.
     */
    public static double coerceInDouble(double d, double d2, double d3) {
        if (d2 > d3) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + d3 + " is less than minimum " + d2 + ".");
        }
        if (d < d2) {
            return d2;
        }
        return d > d3 ? d3 : d;
    }

    /**
     * Float version of the same clamp with the same empty-range check; (2.5f, 0f, 1f) returns 1f,
     * and a NaN input is returned as is.
     */
    public static float coerceInFloat(float f, float f2, float f3) {
        if (f2 > f3) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + f3 + " is less than minimum " + f2 + ".");
        }
        if (f < f2) {
            return f2;
        }
        return f > f3 ? f3 : f;
    }

    /**
     * Int clamp into [i2, i3]; (7, 0, 5) gives 5, (3, 0, 5) gives 3, and (1, 5, 0) throws because
     * the range is empty.
     */
    public static int coerceInInt(int i, int i2, int i3) {
        if (i2 > i3) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + i3 + " is less than minimum " + i2 + ".");
        }
        if (i < i2) {
            return i2;
        }
        return i > i3 ? i3 : i;
    }

    /**
     * Long clamp with the same rules as the int version; with equal bounds that single value is
     * always returned.
     */
    public static long coerceInLong(long j, long j2, long j3) {
        if (j2 > j3) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + j3 + " is less than minimum " + j2 + ".");
        }
        if (j < j2) {
            return j2;
        }
        return j > j3 ? j3 : j;
    }

    /**
     * Builds the WorkRuntime in a fixed order: executors, builder settings and migrations,
     * validation, the generated database instance, its connection manager and invalidation
     * tracker, auto migrations, type converters, executors and coroutine contexts, then the
     * constraint trackers, processor and two schedulers. Each failure path first calls
     * Failures.illegalArgument and returns null if that call returns; any other Throwable, checked
     * ones included, is rethrown unchanged through sneakyThrow.
     */
    public static final WorkRuntime buildDatabase(Context context, DatabaseParams params) {
        try {
            Objects.requireNonNull(context);
            // params.executor must be an ExecutorService or this cast throws ClassCastException;
            // the bundle built from it supplies the serial executor for queries and is shared
            // later with the trackers, processor and schedulers.
            ExecutorService executorService = (ExecutorService) params.executor;
            ExecutorBundle taskExecutor = new ExecutorBundle(executorService);
            Context applicationContext = context.getApplicationContext();
            Objects.requireNonNull(applicationContext);
            OrderedExecutor serialExecutor = taskExecutor.serialExecutor;
            Objects.requireNonNull(serialExecutor);
            Object clock = params.clock;
            DatabaseBuilder builder;
            // In the test configuration the builder gets a null name and allows main-thread
            // queries, and its openHelperFactory stays unset so the default factory is chosen
            // below; otherwise it is bound to the "androidx.work.workdb" file with a context-bound
            // helper factory.
            if (context.getResources().getBoolean(R.bool.workmanager_test_configuration)) {
                builder = new DatabaseBuilder(applicationContext, null);
                builder.allowMainThreadQueries = true;
            } else {
                if (StringsKt.isBlank("androidx.work.workdb")) {
                    Failures.illegalArgument("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
                    return null;
                }
                builder = new DatabaseBuilder(applicationContext, "androidx.work.workdb");
                builder.openHelperFactory = new ContextBoundFactory(applicationContext, (byte) 4);
            }
            // Queries run on the task bundle's serialExecutor. Its null check above means this
            // is never null here.
            builder.queryExecutor = serialExecutor;
            DatabaseOpenCallback openCallback = new DatabaseOpenCallback();
            ArrayList callbacks = builder.callbacks;
            callbacks.add(openCallback);
            // A fixed chain of schema migrations, mixing shared constants with context-aware
            // ContextMigration instances; auto migrations produced later are added only where none
            // of these already covers the same start and end version.
            builder.addMigration(WorkMigrations.MIGRATION_1_2);
            builder.addMigration(new ContextMigration(applicationContext, 2, 3));
            builder.addMigration(WorkMigrations.MIGRATION_3_4);
            builder.addMigration(WorkMigrations.MIGRATION_4_5);
            builder.addMigration(new ContextMigration(applicationContext, 5, 6));
            builder.addMigration(WorkMigrations.MIGRATION_6_7);
            builder.addMigration(WorkMigrations.MIGRATION_7_8);
            builder.addMigration(WorkMigrations.MIGRATION_8_9);
            builder.addMigration(new ContextMigration(applicationContext));
            builder.addMigration(new ContextMigration(applicationContext, 10, 11));
            builder.addMigration(WorkMigrations.MIGRATION_11_12);
            builder.addMigration(WorkMigrations.MIGRATION_12_13);
            builder.addMigration(WorkMigrations.MIGRATION_15_16);
            builder.addMigration(WorkMigrations.MIGRATION_16_17);
            builder.addMigration(new ContextMigration(applicationContext, 21, 22));
            // These three flags are copied unchanged into the DatabaseConfig built below.
            builder.requireMigration = false;
            builder.allowDestructiveOnDowngrade = true;
            builder.dropAllTables = true;
            // Fill in whichever executor is missing from the other, or the shared default
            Executor queryExecutor = builder.queryExecutor;
            // When only one of the two executors is set, the other copies it; when neither is,
            // both take SharedExecutors.DEFAULT. Since queryExecutor was just set to the serial
            // executor, a still-null transactionExecutor ends up on that same executor.
            if (queryExecutor == null && builder.transactionExecutor == null) {
                builder.queryExecutor = builder.transactionExecutor = SharedExecutors.DEFAULT;
            } else if (queryExecutor != null && builder.transactionExecutor == null) {
                builder.transactionExecutor = queryExecutor;
            } else if (queryExecutor == null) {
                builder.queryExecutor = builder.transactionExecutor;
            }
            // Rejects a builder where a version used by a registered migration is also listed in
            // migrationsNotRequiredFrom; if 3 were in both sets, the check fails on 3 before any
            // database object is created.
            LinkedHashSet migrationVersions = builder.migrationVersions;
            boolean empty = migrationVersions.isEmpty();
            Set notRequiredFrom = builder.migrationsNotRequiredFrom;
            if (!empty) {
                Iterator iterator = migrationVersions.iterator();
                while (iterator.hasNext()) {
                    int intValue = ((Number) iterator.next()).intValue();
                    if (notRequiredFrom.contains(intValue)) {
                        Failures.illegalArgument("Inconsistency detected. A Migration was supplied to addMigration() that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(). Start version is: "
                                + intValue);
                        return null;
                    }
                }
            }
            OpenHelperFactory configuredFactory = builder.openHelperFactory;
            // A builder without its own open helper factory, as in the test configuration, falls
            // back to a DefaultOpenHelperFactory.
            OpenHelperFactory factory = configuredFactory == null ? new DefaultOpenHelperFactory((byte) 28) : configuredFactory;
            boolean allowMainThreadQueries = builder.allowMainThreadQueries;
            Context builderContext = builder.context;
            Object systemService = builderContext.getSystemService("activity");
            ActivityManager manager;
            if (systemService instanceof ActivityManager) {
                manager = (ActivityManager) systemService;
            } else {
                manager = null;
            }
            // Write-ahead logging is used only when an ActivityManager is available and the device
            // is not flagged as low-RAM; otherwise the journal mode is TRUNCATE.
            JournalingMode journalMode = manager != null && !manager.isLowRamDevice() ? JournalingMode.WRITE_AHEAD_LOGGING : JournalingMode.TRUNCATE;
            Executor configuredQueryExecutor = builder.queryExecutor;
            if (configuredQueryExecutor != null) {
                Executor configuredTransactionExecutor = builder.transactionExecutor;
                if (configuredTransactionExecutor != null) {
                    boolean requireMigration = builder.requireMigration;
                    boolean allowDestructiveOnDowngrade = builder.allowDestructiveOnDowngrade;
                    boolean dropAllTables = builder.dropAllTables;
                    String databaseName = builder.name;
                    MigrationStore migrationStore = builder.migrationStore;
                    ArrayList typeConverters = builder.typeConverters;
                    ArrayList autoMigrationSpecs = builder.autoMigrationSpecs;
                    DatabaseConfig config = new DatabaseConfig(builderContext, databaseName, factory, migrationStore, callbacks,
                            allowMainThreadQueries, journalMode, configuredQueryExecutor, configuredTransactionExecutor, null,
                            requireMigration, allowDestructiveOnDowngrade, notRequiredFrom, null, null, null, typeConverters,
                            autoMigrationSpecs, dropAllTables, null, null);
                    // The implementation class is loaded from the database class's package through
                    // its class loader. For a class p.q.Outer.Db in package p.q, stripping "p.q."
                    // from the canonical name leaves Outer.Db, which becomes Outer_Db, then
                    // Outer_Db_Impl, loaded as p.q.Outer_Db_Impl.
                    Class databaseClass = builder.databaseClass.toJavaClass();
                    Objects.requireNonNull(databaseClass);
                    Package classPackage = databaseClass.getPackage();
                    String packageName;
                    // A class with no package, or a package with a null name, gets an empty
                    // package name, which selects the unprefixed lookup below.
                    if (classPackage == null || (packageName = classPackage.getName()) == null) {
                        packageName = "";
                    }
                    String canonicalName = databaseClass.getCanonicalName();
                    Objects.requireNonNull(canonicalName);
                    // The generated implementation is named after the class, nested names joined by '_'
                    String simpleName = (packageName.length() != 0 ? canonicalName.substring(packageName.length() + 1) : canonicalName)
                            .replace('.', '_');
                    Objects.requireNonNull(simpleName);
                    String implName = simpleName.concat("_Impl");
                    Object instance;
                    try {
                        Class<?> implClass = Class.forName(packageName.length() == 0 ? implName : packageName + "." + implName, true,
                                databaseClass.getClassLoader());
                        Objects.requireNonNull(implClass);
                        // Only the no-argument constructor is used. Missing-class, access and
                        // instantiation failures are wrapped with a message; NoSuchMethodException
                        // and InvocationTargetException are not caught here and pass through the
                        // outer catch unchanged.
                        instance = implClass.getDeclaredConstructor(null).newInstance(null);
                    } catch (ClassNotFoundException e) {
                        String message = "Cannot find implementation for " + databaseClass.getCanonicalName() + ". " + implName
                                + " does not exist. Is Room annotation processor correctly configured?";
                        throw new RuntimeException(message, e);
                    } catch (IllegalAccessException e) {
                        String message = "Cannot access the constructor " + databaseClass.getCanonicalName();
                        throw new RuntimeException(message, e);
                    } catch (InstantiationException e) {
                        String message = "Failed to create an instance of " + databaseClass.getCanonicalName();
                        throw new RuntimeException(message, e);
                    }
                    BaseDatabase db = (BaseDatabase) instance;
                    Objects.requireNonNull(db);
                    db.created = true;
                    OpenDelegate openDelegate;
                    // A NotImplementedFailure from createOpenDelegate is treated the same as
                    // having no delegate.
                    try {
                        openDelegate = db.createOpenDelegate();
                        Objects.requireNonNull(openDelegate);
                    } catch (NotImplementedFailure notImplemented) {
                        openDelegate = null;
                    }
                    if (openDelegate == null) {
                        HelperFactoryAdapter adapter = new HelperFactoryAdapter(db, (byte) 27);
                        new ConnectionManager(config, adapter);
                        throw null;
                    }
                    // The connection manager is assigned before createInvalidationTracker is
                    // called; the spec and converter checks below read from config, not from the
                    // builder.
                    db.connectionManager = new ConnectionManager(config, openDelegate);
                    db.invalidationTracker = db.createInvalidationTracker();
                    // Match every required auto migration spec to a provided instance
                    LinkedHashMap specs = new LinkedHashMap<>();
                    Set requiredSpecs = db.requiredAutoMigrationSpecs();
                    int size = requiredSpecs.size();
                    boolean[] usedSpecs = new boolean[size];
                    Iterator iterator = requiredSpecs.iterator();
                    List providedSpecs;
                    while (true) {
                        boolean hasNext = iterator.hasNext();
                        int found = -1;
                        providedSpecs = config.autoMigrationSpecs;
                        if (!hasNext) {
                            break;
                        }
                        TypeRef specType = (TypeRef) iterator.next();
                        // Searches the provided specs from the last index down to 0, so the
                        // last-supplied instance of a matching type wins and is marked used. With
                        // provided [A1, B, A2] and required type A, index 2 is found and A2 is
                        // stored. No match throws IllegalArgumentException naming the missing
                        // type.
                        int index = providedSpecs.size() - 1;
                        if (index >= 0) {
                            while (true) {
                                int next = index - 1;
                                if (specType.isInstance(providedSpecs.get(index))) {
                                    usedSpecs[index] = true;
                                    found = index;
                                    break;
                                }
                                if (next < 0) {
                                    break;
                                }
                                index = next;
                            }
                        }
                        if (found < 0) {
                            String message = "A required auto migration spec (" + specType.qualifiedName()
                                    + ") is missing in the database configuration.";
                            throw new IllegalArgumentException(message);
                        }
                        specs.put(specType, providedSpecs.get(found));
                    }
                    // Every provided spec must have been marked used during matching; an index at
                    // or past the number of required specs counts as unused, which also keeps the
                    // array access in bounds. With no provided specs the check is skipped.
                    int specIndex = providedSpecs.size() - 1;
                    if (specIndex >= 0) {
                        while (true) {
                            int next = specIndex - 1;
                            if (specIndex >= size || !usedSpecs[specIndex]) {
                                Failures.illegalArgument("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.");
                                return null;
                            }
                            if (next < 0) {
                                break;
                            }
                            specIndex = next;
                        }
                    }
                    // An auto migration is stored only when the migration store has no entry for
                    // its start version with the same end version. With a manual 1 to 2 present,
                    // an auto 1 to 2 is dropped while an auto 1 to 3 is still added.
                    for (SchemaMigration migration : (List<SchemaMigration>) db.autoMigrations(specs)) {
                        byte startVersion = migration.startVersion;
                        byte endVersion = migration.endVersion;
                        MigrationStore store = config.migrationStore;
                        LinkedHashMap byStartVersion = store.byStartVersion;
                        boolean containsKey;
                        if (byStartVersion.containsKey((int) startVersion)) {
                            Map targets = (Map) byStartVersion.get((int) startVersion);
                            if (targets == null) {
                                targets = MapsKt.emptyMap();
                            }
                            containsKey = targets.containsKey((int) endVersion);
                        } else {
                            containsKey = false;
                        }
                        if (!containsKey) {
                            store.add(migration);
                        }
                    }
                    // Match every required type converter to a provided instance
                    LinkedHashMap requiredConverters = db.requiredTypeConverters();
                    boolean[] usedConverters = new boolean[requiredConverters.size()];
                    Iterator converterIterator = requiredConverters.entrySet().iterator();
                    List providedConverters;
                    while (true) {
                        boolean hasNext = converterIterator.hasNext();
                        providedConverters = config.typeConverters;
                        if (!hasNext) {
                            break;
                        }
                        Map.Entry entry = (Map.Entry) converterIterator.next();
                        TypeRef ownerType = (TypeRef) entry.getKey();
                        // Each owner type lists the converter types it needs; each is found by the
                        // same backward search as the specs, marked used and stored in
                        // db.typeConverters keyed by converter type, so a converter needed by two
                        // owners is put twice under one key.
                        for (TypeRef converterType : (List<TypeRef>) entry.getValue()) {
                            int index = providedConverters.size() - 1;
                            search: {
                                if (index >= 0) {
                                    while (true) {
                                        int next = index - 1;
                                        if (converterType.isInstance(providedConverters.get(index))) {
                                            usedConverters[index] = true;
                                            break search;
                                        }
                                        if (next < 0) {
                                            break;
                                        }
                                        index = next;
                                    }
                                }
                                // Reached only when the search runs out without a match; on a hit
                                // the labelled break skips this, so index keeps the matching
                                // position.
                                index = -1;
                            }
                            if (index < 0) {
                                String message = "A required type converter (" + converterType.qualifiedName() + ") for " + ownerType.qualifiedName()
                                        + " is missing in the database configuration.";
                                throw new IllegalArgumentException(message);
                            }
                            Object converter = providedConverters.get(index);
                            Objects.requireNonNull(converterType);
                            Objects.requireNonNull(converter);
                            db.typeConverters.put(converterType, converter);
                        }
                    }
                    // Any provided converter that was never matched to a required type makes the
                    // build throw, naming that converter.
                    int converterIndex = providedConverters.size() - 1;
                    if (converterIndex >= 0) {
                        while (true) {
                            int next = converterIndex - 1;
                            if (!usedConverters[converterIndex]) {
                                String message = "Unexpected type converter " + providedConverters.get(converterIndex)
                                        + ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.";
                                throw new IllegalArgumentException(message);
                            }
                            if (next < 0) {
                                break;
                            }
                            converterIndex = next;
                        }
                    }
                    // Queries run directly on the config's query executor, while transactions go
                    // through a new OrderedExecutor wrapping the transaction executor.
                    db.queryExecutor = config.queryExecutor;
                    Executor transactionExecutor = config.transactionExecutor;
                    db.transactionExecutor = new OrderedExecutor(transactionExecutor);
                    Executor internalQueryExecutor = db.queryExecutor;
                    if (internalQueryExecutor == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("internalQueryExecutor");
                        throw null;
                    }
                    // The coroutine scope dispatches on the query executor under a fresh
                    // ParentJob; the transaction context adds a dispatcher for the ordered
                    // transaction executor on top of that scope's context.
                    ContextChain scopeContext = (db.coroutineScope = ContextScope.scopeOf(CoroutineContexts.plus(ResultLauncherBase.asDispatcher(internalQueryExecutor), new ParentJob(null)))).context;
                    OrderedExecutor internalTransactionExecutor = db.transactionExecutor;
                    if (internalTransactionExecutor == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("internalTransactionExecutor");
                        throw null;
                    }
                    db.transactionContext = scopeContext.plus(ResultLauncherBase.asDispatcher(internalTransactionExecutor));
                    db.allowMainThreadQueries = config.allowMainThreadQueries;
                    ConnectionManager connections = db.connectionManager;
                    if (connections == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("connectionManager");
                        throw null;
                    }
                    // Walks the open helper's delegate chain until a CopyingOpenHelper is found; a
                    // null helper, or a chain ending in a helper that does not delegate, gives
                    // null. The next block runs the same search for an AutoClosingOpenHelper.
                    OpenHelper helper = connections.openHelper();
                    unwrapCopying: {
                        if (helper != null) {
                            while (true) {
                                if (helper instanceof CopyingOpenHelper) {
                                    break unwrapCopying;
                                }
                                if (!(helper instanceof DelegatingOpenHelper)) {
                                    break;
                                }
                                helper = ((DelegatingOpenHelper) helper).getDelegate();
                            }
                        }
                        helper = null;
                    }
                    CopyingOpenHelper copyingHelper = (CopyingOpenHelper) helper;
                    ConnectionManager connections2 = db.connectionManager;
                    if (connections2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("connectionManager");
                        throw null;
                    }
                    OpenHelper helper2 = connections2.openHelper();
                    unwrapAutoClosing: {
                        if (helper2 != null) {
                            while (true) {
                                if (helper2 instanceof AutoClosingOpenHelper) {
                                    break unwrapAutoClosing;
                                }
                                if (!(helper2 instanceof DelegatingOpenHelper)) {
                                    break;
                                }
                                helper2 = ((DelegatingOpenHelper) helper2).getDelegate();
                            }
                        }
                        helper2 = null;
                    }
                    AutoClosingOpenHelper autoClosingHelper = (AutoClosingOpenHelper) helper2;
                    // The generated implementation must extend WorkDatabase or this cast throws
                    // ClassCastException, which reaches the outer catch.
                    WorkDatabase database = (WorkDatabase) db;
                    Context applicationContext1 = context.getApplicationContext();
                    // The constraint trackers, work processor and delayed scheduler all receive
                    // the same executor bundle that feeds the database's queries.
                    ConstraintTrackers trackers = new ConstraintTrackers(Objects.requireNonNull(applicationContext1), taskExecutor);
                    WorkProcessor processor = new WorkProcessor(context.getApplicationContext(), params, taskExecutor, database);
                    String schedulerTag = JobSchedulerLog.TAG;
                    SystemScheduler systemScheduler = new SystemScheduler(context, database, params);
                    // SystemJobService is switched on as a component, and this is logged at debug
                    // level, before the scheduler list is built.
                    ComponentToggle.setEnabled(context, SystemJobService.class, true);
                    Logger.get().debug(JobSchedulerLog.TAG, "Created SystemJobScheduler and enabled SystemJobService");
                    // Two schedulers, in this order: the system job scheduler first, then the
                    // delayed scheduler driven by the trackers, the processor and a WorkLauncher
                    // over that processor.
                    List schedulers = CollectionsKt.listOf(new WorkScheduler[]{systemScheduler, new DelayedScheduler(context, params, trackers, processor, new WorkLauncher(processor, taskExecutor), taskExecutor)});
                    return new WorkRuntime(context.getApplicationContext(), params, taskExecutor, database, schedulers, processor, trackers);
                }
                Failures.illegalArgument("Required value was null.");
                return null;
            }
            Failures.illegalArgument("Required value was null.");
            return null;
        } catch (Throwable thrown) {
            // sneakyThrow never returns, so this throw only satisfies the compiler; the original
            // throwable propagates unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Scales dp by display density and truncates toward zero; at density 2.75, 10 dp gives 27.5,
     * returned as 27.
     */
    public static int dpToPx(Context context, int i) {
        return (int) (i * context.getResources().getDisplayMetrics().density);
    }

    public static final int getChangedRowCount(DbConnection connection) {
        Objects.requireNonNull(connection);
        // SQLite's changes() reports rows changed by the most recent INSERT, UPDATE or DELETE on
        // this connection, so this has to run on the same connection right after that statement.
        DbStatement statement = connection.prepare("SELECT changes()");
        long j;
        try {
            statement.step();
            j = statement.getLong(0);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                // On failure the statement is closed with the caught exception passed along, and
                // the finally then lets the original exception propagate.
                ResultLauncherBase.closeFinally(statement, e);
            }
        }
        // On success the statement is closed before returning, and the long count is narrowed to
        // int.
        ResultLauncherBase.closeFinally(statement, null);
        return (int) j;
    }

    /**
     * Reads the list written by saveSnippets. A missing or blank "snippets_v1" value gives an
     * empty list, and any parse failure, such as an entry missing "key", "trigger" or "expansion",
     * discards the whole list instead of keeping the valid entries.
     */
    public static List loadSnippets(Context context) {
        Objects.requireNonNull(context);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ramblr", Context.MODE_PRIVATE);
        Objects.requireNonNull(sharedPreferences);
        String string = sharedPreferences.getString("snippets_v1", null);
        if (string != null && !StringsKt.isBlank(string)) {
            try {
                JSONArray jSONArray = new JSONArray(string);
                // createIntRange(0, length) covers indices 0 to length - 1, so an empty array runs
                // the loop zero times and returns an empty list.
                IntProgression indices = createIntRange(0, jSONArray.length());
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
                IntProgressionIterator it = (IntProgressionIterator) indices.iterator();
                while (it.hasNext) {
                    JSONObject jSONObject = jSONArray.getJSONObject(it.nextInt());
                    arrayList.add(new Snippet(Objects.requireNonNull(jSONObject.getString("key")), Objects.requireNonNull(jSONObject.getString("trigger")), Objects.requireNonNull(jSONObject.getString("expansion"))));
                }
                return arrayList;
            } catch (Exception e) {
                // Malformed stored data falls back to an empty list
            }
        }
        return CollectionsKt.emptyList();
    }

    /**
     * Returns the warning only when "use_local" is on (default true) and neither cloud nor local
     * cleanup applies; otherwise null. With use_local on and "use_post_processing" left at its
     * default false, both cleanup flags stay false and the warning is returned.
     */
    public static String getVocabularyWarning(Context context) {
        boolean useLocal = context.getSharedPreferences("ramblr", Context.MODE_PRIVATE).getBoolean("use_local", true);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ramblr", Context.MODE_PRIVATE);
        Objects.requireNonNull(sharedPreferences);
        boolean postProcessing = sharedPreferences.getBoolean("use_post_processing", false);
        ArrayList all = ProviderRegistry.of(context).getAll(false);
        ProviderKind local = ProviderKind.LOCAL;
        // Cloud cleanup applies when the chain holds any non-local provider
        boolean cloudCleanup = false;
        // Needs post-processing on, "provider_chain_cloud_cleanup_enabled" on (default true), and
        // at least one provider whose kind is not LOCAL.
        if (postProcessing && context.getSharedPreferences("ramblr", Context.MODE_PRIVATE).getBoolean("provider_chain_cloud_cleanup_enabled", true) && !all.isEmpty()) {
            int size = all.size();
            for (int i = 0; i < size; i++) {
                if (((ProviderConfig) all.get(i)).kind != local) {
                    cloudCleanup = true;
                    break;
                }
            }
        }
        // Local cleanup applies when the chain holds a local provider and its model is available
        boolean localCleanup = false;
        if (postProcessing && !all.isEmpty()) {
            boolean hasLocal = false;
            int size = all.size();
            for (int i = 0; i < size; i++) {
                if (((ProviderConfig) all.get(i)).kind == local) {
                    hasLocal = true;
                    break;
                }
            }
            if (hasLocal) {
                ModelSpec defaultSpec = ModelRegistry.defaultSpec;
                // A missing model name is read as an empty string; local cleanup counts only when
                // ModelRegistry.locate finds the model that lookup resolves for that name.
                String string = context.getSharedPreferences("ramblr", Context.MODE_PRIVATE).getString("local_cleanup_model_name", "");
                String v = string != null ? string : "";
                if (ModelRegistry.locate(context, ModelRegistry.lookup(ModelCatalog.cleanupModels, v, new ContextProvider(context, (byte) 1))) != null) {
                    localCleanup = true;
                }
            }
        }
        String defaultTerms = VocabularyTerms.DEFAULT_TERMS;
        if (useLocal && !cloudCleanup && !localCleanup) {
            return "Your current setup is local transcription with cleanup off, so these terms are not used: local transcription doesn't support vocabulary biasing. They apply once cleanup is enabled.";
        }
        return null;
    }

    /**
     * Parses "custom_vocabulary_terms", defaulting to the built-in terms, and joins them with ", "
     * and no item limit; an empty list reads "No custom terms". When getVocabularyWarning returns
     * text the summary gets a prefix, so terms [a, b] give "Not used while cleanup is off — a, b".
     */
    public static String getVocabularySummary(BehaviorActivity behaviorActivity) {
        String defaultTerms = VocabularyTerms.DEFAULT_TERMS;
        List a = VocabularyTerms.parse(behaviorActivity.getSharedPreferences("ramblr", Context.MODE_PRIVATE).getString("custom_vocabulary_terms", VocabularyTerms.DEFAULT_TERMS));
        boolean z = getVocabularyWarning(behaviorActivity) != null;
        String joinToString$default = a.isEmpty() ? "No custom terms" : CollectionsKt.joinToString(a, ", ", "", "", -1, "...", null);
        if (z) {
            return "Not used while cleanup is off — ".concat(joinToString$default);
        }
        return joinToString$default;
    }

    /**
     * Replaces the whole stored list with a JSON array of objects holding key, trigger and
     * expansion, the shape loadSnippets reads back; an empty list stores "[]", which loads as an
     * empty list. apply() writes asynchronously, and any exception is rethrown unchecked.
     */
    public static void saveSnippets(Context context, ArrayList arrayList) {
        try {
            Objects.requireNonNull(context);
            int i = 0;
            SharedPreferences sharedPreferences = context.getSharedPreferences("ramblr", Context.MODE_PRIVATE);
            Objects.requireNonNull(sharedPreferences);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            JSONArray jSONArray = new JSONArray();
            int size = arrayList.size();
            while (i < size) {
                Object item = arrayList.get(i);
                i++;
                Snippet snippet = (Snippet) item;
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("key", snippet.key);
                jSONObject.put("trigger", snippet.trigger);
                jSONObject.put("expansion", snippet.expansion);
                jSONArray.put(jSONObject);
            }
            String serialized = jSONArray.toString();
            Objects.requireNonNull(serialized);
            editor.putString("snippets_v1", serialized).apply();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Keeps the range's first and last values and replaces its step with i, negated when the
     * range's own step is not positive. For 0..10 with i = 3 the result is first 0, last 10, step
     * 3; a range stepping by -1 with i = 2 gets step -2. A step of zero or less throws.
     */
    public static IntProgression withStep(IntRange intRange, int i) {
        Integer valueOf;
        Objects.requireNonNull(intRange);
        int i2 = 1;
        Integer num = i;
        if (i <= 0) {
            i2 = 0;
        }
        if (i2 == 0) {
            throw new IllegalArgumentException("Step must be positive, was: " + num + '.');
        }
        int i3 = intRange.first;
        int i4 = intRange.last;
        if (intRange.step <= 0) {
            valueOf = -i;
        } else {
            valueOf = i;
        }
        return new IntProgression(i3, i4, valueOf.intValue());
    }

    /**
     * Creates a BlockThread running block and starts it before returning it. When bit 8 of i is
     * set the given name is discarded, and no name is set on the thread.
     */
    public static BlockThread startThread(String str, Function0 block, int i) {
        if ((i & 8) != 0) {
            str = null;
        }
        BlockThread thread = new BlockThread(block);
        if (str != null) {
            thread.setName(str);
        }
        thread.start();
        return thread;
    }

    /**
     * Builds the range from i up to but excluding i2 with step 1, so (0, 3) gives 0..2. An i2 at
     * Integer.MIN_VALUE returns IntRange.EMPTY, because i2 - 1 would overflow to
     * Integer.MAX_VALUE.
     */
    public static IntRange createIntRange(int i, int i2) {
        if (i2 <= Integer.MIN_VALUE) {
            IntRange intRange = IntRange.EMPTY;
            return IntRange.EMPTY;
        }
        return new IntRange(i, i2 - 1, 1);
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so callers need no throws clause;
        // the cast is erased at runtime, so the original Throwable is thrown as is.
        throw (T) thrown;
    }
}
