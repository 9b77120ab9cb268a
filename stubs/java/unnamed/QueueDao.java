// Stand-in for WorkManager's Room-generated WorkSpecDao_Impl: only the members Ramblr calls.
package unnamed;

public final class QueueDao {
    /** The database this DAO runs on (__db). */
    public BaseDatabase a;

    public RequestOptions insertAdapter;

    /** The row of the work with this id, or null. */
    public WorkSpec getWorkSpec(String id) {
        throw new UnsupportedOperationException("unwritten");
    }
}
