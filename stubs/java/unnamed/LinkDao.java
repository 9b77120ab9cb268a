// Stand-in for WorkManager's Room-generated DependencyDao_Impl: only the members Ramblr calls.
package unnamed;

public final class LinkDao {
    public RequestOptions insertAdapter;
}
