// Stand-in for Room's RoomConnectionManager: only the members Ramblr calls.
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class ConnectionManager {
    public final DatabaseConfig config;
    public final Object openSource;
    private OpenHelper helper;

    public ConnectionManager(DatabaseConfig config, OpenDelegate openDelegate) {
        this.config = config;
        this.openSource = openDelegate;
    }

    public ConnectionManager(DatabaseConfig config, HelperFactoryAdapter helperFactory) {
        this.config = config;
        this.openSource = helperFactory;
    }

    /** The open helper the connections come from, or null when the database has none. */
    public synchronized OpenHelper openHelper() {
        if (helper == null && openSource instanceof OpenDelegate) {
            helper = config.openHelperFactory.create(config.context, config.name, (OpenDelegate) openSource);
        }
        return helper;
    }

    /** The database the connections run on, opened (and laid out) on first use. */
    public SQLiteDatabase database() {
        return openHelper().getWritableDatabase();
    }
}
