// Stand-in for androidx.sqlite's SupportSQLiteOpenHelper.Factory: only the members Ramblr calls.
package unnamed;

import android.content.Context;

public interface OpenHelperFactory {
    /** The open helper of the database file name (in memory when null), laid out by delegate. */
    OpenHelper create(Context context, String name, OpenDelegate delegate);
}
