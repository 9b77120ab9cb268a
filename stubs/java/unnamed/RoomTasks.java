// Stand-in for Room's DBUtil.performBlocking: only the members Ramblr calls.
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class RoomTasks {
    private RoomTasks() {
    }

    /** Runs action on a connection of database, read-only or writable, optionally in a transaction. */
    public static Object execute(Object database, boolean readOnly, boolean inTransaction, Object action) {
        SQLiteDatabase sqlite = ((BaseDatabase) database).connectionManager.database();
        ResultCallback block = (ResultCallback) action;
        if (!inTransaction) {
            return block.invoke(new SqliteConnection(sqlite));
        }
        sqlite.beginTransaction();
        try {
            Object result = block.invoke(new SqliteConnection(sqlite));
            sqlite.setTransactionSuccessful();
            return result;
        } finally {
            sqlite.endTransaction();
        }
    }
}
