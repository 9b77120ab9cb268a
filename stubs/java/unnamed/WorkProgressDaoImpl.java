// Stand-in for WorkManager's Room-generated WorkProgressDao_Impl: only the members Ramblr uses.
package unnamed;

public final class WorkProgressDaoImpl {
    /** The database this DAO runs on (__db). */
    public BaseDatabase database;

    public final RequestOptions insertAdapter = new RequestOptions((byte) 19);
}
