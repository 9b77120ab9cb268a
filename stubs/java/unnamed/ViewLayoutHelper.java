// Stand-in for a layout helper of an undetermined library: only the members Ramblr calls.
package unnamed;

import android.view.View;

public final class ViewLayoutHelper {
    public static void adjustLayout(View view) {
        throw new UnsupportedOperationException("unwritten");
    }
}
