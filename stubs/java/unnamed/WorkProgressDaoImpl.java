// Stand-in for WorkManager's Room-generated WorkProgressDao_Impl: only the members Ramblr uses.
package unnamed;

public final class WorkProgressDaoImpl {
    /** The database this DAO runs on (__db). */
    public BaseDatabase database;

    public final RequestOptions insertAdapter = new RequestOptions((byte) 19);

    /** The progress stored for the work with this id, or null. */
    public WorkData getProgressForWorkSpecId(String workSpecId) {
        return (WorkData) RoomTasks.execute(database, true, false, (ResultCallback) connection -> {
            DbStatement statement = ((DbConnection) connection).prepare("SELECT progress FROM WorkProgress WHERE work_spec_id=?");
            try {
                statement.bindText(1, workSpecId);
                return statement.step() ? WorkDataSerializer.fromBytes(statement.getBlob(0)) : null;
            } finally {
                statement.close();
            }
        });
    }
}
