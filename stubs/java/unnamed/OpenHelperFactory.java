// Stand-in for androidx.sqlite's SupportSQLiteOpenHelper.Factory: only the members Ramblr calls.
package unnamed;

public interface OpenHelperFactory {
}
