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
        throw new UnsupportedOperationException("unwritten");
    }

    /** Marks the current transaction successful (setTransactionSuccessful()). */
    public void q() {
        throw new UnsupportedOperationException("unwritten");
    }

    /** Ends the current transaction (endTransaction()). */
    public void m() {
        throw new UnsupportedOperationException("unwritten");
    }
}
