// Stand-in for WorkManager's Room-generated SystemIdInfoDao_Impl: only the members Ramblr calls.
package unnamed;

public final class IdDao {
    public final RequestOptions insertAdapter = new RequestOptions((byte) 16);
}
