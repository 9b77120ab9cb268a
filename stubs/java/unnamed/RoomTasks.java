// Stand-in for Room's DBUtil.performBlocking: only the members Ramblr calls.
package unnamed;

public final class RoomTasks {
    private RoomTasks() {
    }

    /** Runs action on a connection of database, read-only or writable, optionally in a transaction. */
    public static Object execute(Object database, boolean readOnly, boolean inTransaction, Object action) {
        throw new UnsupportedOperationException("unwritten");
    }
}
