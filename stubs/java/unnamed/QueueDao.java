// Stand-in for WorkManager's Room-generated WorkSpecDao_Impl: only the members Ramblr calls.
package unnamed;

public final class QueueDao {
    /** The database this DAO runs on (__db). */
    public BaseDatabase database;

    public final RequestOptions insertAdapter = new RequestOptions((byte) 3);

    /** The row of the work with this id, or null. */
    public WorkSpec getWorkSpec(String id) {
        return (WorkSpec) RoomTasks.execute(database, true, false, (ResultCallback) connection -> {
            DbStatement statement = ((DbConnection) connection).prepare("SELECT id, state FROM workspec WHERE id=?");
            try {
                statement.bindText(1, id);
                if (!statement.step()) {
                    return null;
                }
                WorkSpec spec = new WorkSpec();
                spec.id = statement.getText(0);
                spec.state = WorkState.values()[(int) statement.getLong(1)];
                return spec;
            } finally {
                statement.close();
            }
        });
    }
}
