// Stand-in for Room's generated androidx.work.impl.WorkDatabase_Impl: the WorkManager tables Ramblr's calls use, and their DAOs.
package androidx.work.impl;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DbConnection;
import unnamed.DbStatement;
import unnamed.OpenDelegate;
import unnamed.QueueDao;
import unnamed.SchemaMigration;
import unnamed.TypeRef;
import unnamed.WorkProgressDaoImpl;

/**
 * Creates seven tables on open and drops the same seven on reset; each DAO is built once, under
 * the instance lock, and linked back to this database.
 */
public final class WorkDatabase_Impl extends WorkDatabase {
    /**
     * WorkSpec has only four columns here, while WorkManager's real table also holds the worker
     * class name, input and scheduling columns.
     */
    private static final String[] TABLES = {
            "CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `output` BLOB, "
                    + "`content_uri_triggers` BLOB NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, "
                    + "PRIMARY KEY(`work_spec_id`, `prerequisite_id`))",
            "CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`))",
            "CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`))",
            "CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `generation` INTEGER NOT NULL DEFAULT 0, "
                    + "`system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`, `generation`))",
            "CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`))",
            "CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))"};

    private QueueDao workSpecDao;
    private WorkProgressDaoImpl workProgressDao;

    @Override
    public OpenDelegate createOpenDelegate() {
        return new OpenDelegate(23) {
            @Override
            public void createAllTables(DbConnection connection) {
                for (String sql : TABLES) {
                    run(connection, sql);
                }
            }

            @Override
            public void dropAllTables(DbConnection connection) {
                for (String table : new String[]{"WorkSpec", "Dependency", "WorkTag", "WorkName", "SystemIdInfo", "WorkProgress", "Preference"}) {
                    run(connection, "DROP TABLE IF EXISTS `" + table + "`");
                }
            }
        };
    }

    private static void run(DbConnection connection, String sql) {
        DbStatement statement = connection.prepare(sql);
        try {
            statement.step();
        } finally {
            statement.close();
        }
    }

    /** Room's InvalidationTracker watches these tables; Ramblr observes none of them. */
    @Override
    public Object createInvalidationTracker() {
        // Returns a plain list of table names, where Room's generated code builds an
        // InvalidationTracker.
        return List.of("WorkSpec", "Dependency", "WorkTag", "WorkName", "SystemIdInfo", "WorkProgress", "Preference");
    }

    @Override
    public Set<TypeRef> requiredAutoMigrationSpecs() {
        return Set.of();
    }

    @Override
    public List<SchemaMigration> autoMigrations(Map<TypeRef, Object> specs) {
        return List.of();
    }

    @Override
    public LinkedHashMap<TypeRef, List<TypeRef>> requiredTypeConverters() {
        return new LinkedHashMap<>();
    }

    @Override
    public synchronized QueueDao workSpecDao() {
        if (workSpecDao == null) {
            workSpecDao = new QueueDao();
            workSpecDao.database = this;
        }
        return workSpecDao;
    }

    @Override
    public synchronized WorkProgressDaoImpl workProgressDao() {
        if (workProgressDao == null) {
            workProgressDao = new WorkProgressDaoImpl();
            workProgressDao.database = this;
        }
        return workProgressDao;
    }
}
