// Stand-in for androidx.sqlite's SQLiteConnection over Android's SQLiteDatabase (as Room's SupportSQLiteDriver makes it).
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class SqliteConnection implements DbConnection {
    public final SQLiteDatabase database;

    public SqliteConnection(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public DbStatement prepare(String sql) {
        return new SqliteStatement(database, sql);
    }
}
