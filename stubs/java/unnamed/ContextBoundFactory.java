// Stand-in for WorkDatabase's open-helper factory lambda bound to a context: only the members Ramblr calls.
package unnamed;

import android.content.Context;

public final class ContextBoundFactory implements OpenHelperFactory {
    public final Context context;

    public ContextBoundFactory(Context context, byte kind) {
        this.context = context;
    }

    /** WorkManager's factory: the framework open helper on the bound context. */
    @Override
    public OpenHelper create(Context context, String name, OpenDelegate delegate) {
        return new FrameworkOpenHelper(this.context, name, delegate);
    }
}
