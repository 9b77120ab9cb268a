// Stand-in for WorkManager's androidx.work.impl.WorkDatabase: only the members Ramblr calls.
package androidx.work.impl;

import unnamed.BaseDatabase;
import unnamed.QueueDao;
import unnamed.WorkProgressDaoImpl;

public abstract class WorkDatabase extends BaseDatabase {
    /** The WorkSpec DAO (workSpecDao()). */
    public abstract QueueDao x();

    /** The WorkProgress DAO (workProgressDao()). */
    public abstract WorkProgressDaoImpl w();

    /** Begins a transaction (beginTransaction()). */
    public void b() {
        connectionManager.database().beginTransaction();
    }

    /** Marks the current transaction successful (setTransactionSuccessful()). */
    public void q() {
        connectionManager.database().setTransactionSuccessful();
    }

    /** Ends the current transaction (endTransaction()). */
    public void m() {
        connectionManager.database().endTransaction();
    }
}
