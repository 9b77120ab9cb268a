// Stand-in for Room's open-helper factory lambda over a database: only the members Ramblr calls.
package unnamed;

public final class HelperFactoryAdapter {
    public HelperFactoryAdapter(BaseDatabase database, byte kind) {
    }
}
