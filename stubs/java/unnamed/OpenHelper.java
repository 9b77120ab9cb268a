// Stand-in for androidx.sqlite's SupportSQLiteOpenHelper: only the members Ramblr calls.
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public interface OpenHelper {
    /** The open database, created or upgraded on first use. */
    SQLiteDatabase getWritableDatabase();
}
