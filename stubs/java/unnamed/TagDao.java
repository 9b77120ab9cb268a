// Stand-in for WorkManager's Room-generated WorkTagDao_Impl: only the members Ramblr calls.
package unnamed;

public final class TagDao {
    public RequestOptions insertAdapter;
}
