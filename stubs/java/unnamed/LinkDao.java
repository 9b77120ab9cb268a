// Stand-in for WorkManager's Room-generated DependencyDao_Impl: only the members Ramblr calls.
package unnamed;

public final class LinkDao {
    public final RequestOptions insertAdapter = new RequestOptions((byte) 10);
}
