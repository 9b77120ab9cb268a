// Stand-in for WorkManager's Room-generated WorkNameDao_Impl: only the members Ramblr calls.
package unnamed;

public final class NameDao {
    public final RequestOptions insertAdapter = new RequestOptions((byte) 15);
}
