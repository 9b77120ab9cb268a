// Stand-in for WorkManager's Room-generated WorkTagDao_Impl: only the members Ramblr calls.
package unnamed;

public final class TagDao {
    public final RequestOptions insertAdapter = new RequestOptions((byte) 11);
}
