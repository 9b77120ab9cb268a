// Stand-in for Room's RoomOpenDelegate: the schema version and how to create and drop its tables.
package unnamed;

public abstract class OpenDelegate {
    public final int version;

    public OpenDelegate(int version) {
        this.version = version;
    }

    public abstract void createAllTables(DbConnection connection);

    public abstract void dropAllTables(DbConnection connection);
}
