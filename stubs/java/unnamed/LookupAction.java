// Stand-in for a Room-generated WorkManager DAO query lambda (one id in, a list of strings out): only the members Ramblr calls.
package unnamed;

public final class LookupAction implements ResultCallback {
    public final String query;
    public final byte kind;

    public LookupAction(String query, byte kind) {
        this.query = query;
        this.kind = kind;
    }

    /** Runs the query on the DbConnection it is given and returns the rows' strings as a List. */
    @Override
    public Object invoke(Object connection) {
        throw new UnsupportedOperationException("unwritten");
    }
}
