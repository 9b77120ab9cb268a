// Stand-in for androidx.sqlite's SupportSQLiteOpenHelper: only the members Ramblr calls.
package unnamed;

public interface OpenHelper {
}
