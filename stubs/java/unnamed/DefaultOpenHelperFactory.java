// Stand-in for androidx.sqlite's FrameworkSQLiteOpenHelperFactory: only the members Ramblr calls.
package unnamed;

import android.content.Context;

public final class DefaultOpenHelperFactory implements OpenHelperFactory {
    public DefaultOpenHelperFactory(byte kind) {
    }

    @Override
    public OpenHelper create(Context context, String name, OpenDelegate delegate) {
        return new FrameworkOpenHelper(context, name, delegate);
    }
}
