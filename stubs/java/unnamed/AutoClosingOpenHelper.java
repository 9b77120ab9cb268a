// Stand-in for Room's AutoClosingRoomOpenHelper: only the members Ramblr calls.
package unnamed;

/**
 * Forwards to its delegate with no idle auto-close, unlike Room's helper.
 */
public final class AutoClosingOpenHelper implements OpenHelper, DelegatingOpenHelper {
    private final OpenHelper delegate;

    public AutoClosingOpenHelper(OpenHelper delegate) {
        this.delegate = delegate;
    }

    @Override
    public android.database.sqlite.SQLiteDatabase getWritableDatabase() {
        return delegate.getWritableDatabase();
    }

    @Override
    public OpenHelper getDelegate() {
        return delegate;
    }
}
