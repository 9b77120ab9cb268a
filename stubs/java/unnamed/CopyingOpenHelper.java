// Stand-in for Room's SQLiteCopyOpenHelper: only the members Ramblr calls.
package unnamed;

public final class CopyingOpenHelper implements OpenHelper, DelegatingOpenHelper {
    private final OpenHelper delegate;

    public CopyingOpenHelper(OpenHelper delegate) {
        this.delegate = delegate;
    }

    @Override
    public android.database.sqlite.SQLiteDatabase getWritableDatabase() {
        // Skips Room's copy of the prepackaged database first.
        return delegate.getWritableDatabase();
    }

    @Override
    public OpenHelper getDelegate() {
        return delegate;
    }
}
