// Stand-in for Room's RoomConnectionManager: only the members Ramblr calls.
package unnamed;

public final class ConnectionManager {
    public final DatabaseConfig config;
    public final Object openSource;

    public ConnectionManager(DatabaseConfig config, OpenDelegate openDelegate) {
        this.config = config;
        this.openSource = openDelegate;
    }

    public ConnectionManager(DatabaseConfig config, HelperFactoryAdapter helperFactory) {
        this.config = config;
        this.openSource = helperFactory;
    }

    /** The open helper the connections come from, or null when the database has none. */
    public OpenHelper openHelper() {
        throw new UnsupportedOperationException("unwritten");
    }
}
