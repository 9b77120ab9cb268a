// Stand-in for androidx.sqlite's SQLiteConnection: only the members Ramblr calls.
package unnamed;

public interface DbConnection {
    DbStatement prepare(String sql);
}
