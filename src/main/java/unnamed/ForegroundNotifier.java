package unnamed;

import android.content.Context;

/**
 * Posts the app's notices by id.
 */
public final class ForegroundNotifier {
    public final Context context;

    public ForegroundNotifier(Context context) {
        this.context = context;
    }

    public final void start(int id) {
        throw new UnsupportedOperationException("unwritten");
    }
}
