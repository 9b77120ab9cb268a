// Stand-in for WorkManager's androidx.work.impl.WorkDatabase: only the members Ramblr calls.
package androidx.work.impl;

import unnamed.BaseDatabase;
import unnamed.QueueDao;
import unnamed.WorkProgressDaoImpl;

/**
 * Exposes two DAOs and forwards transaction calls to the connection manager's database.
 */
public abstract class WorkDatabase extends BaseDatabase {
    public abstract QueueDao workSpecDao();

    public abstract WorkProgressDaoImpl workProgressDao();

    public void beginTransaction() {
        connectionManager.database().beginTransaction();
    }

    public void setTransactionSuccessful() {
        connectionManager.database().setTransactionSuccessful();
    }

    public void endTransaction() {
        connectionManager.database().endTransaction();
    }
}
