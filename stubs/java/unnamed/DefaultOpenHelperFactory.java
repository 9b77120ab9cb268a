// Stand-in for androidx.sqlite's FrameworkSQLiteOpenHelperFactory: only the members Ramblr calls.
package unnamed;

public final class DefaultOpenHelperFactory implements OpenHelperFactory {
    public final byte kind;

    public DefaultOpenHelperFactory(byte kind) {
        this.kind = kind;
    }
}
