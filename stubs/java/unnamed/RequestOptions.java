// Stand-in for Room's EntityInsertAdapter (one per WorkManager entity, chosen by kind): only the members Ramblr calls.
package unnamed;

public final class RequestOptions {
    public final byte kind;

    public RequestOptions(byte kind) {
        this.kind = kind;
    }

    public void insert(DbConnection connection, Object entity) {
        throw new UnsupportedOperationException("unwritten");
    }
}
