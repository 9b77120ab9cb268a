// Stand-in for AppCompat's ResourceManagerInternal: the shared instance and getDrawable.
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ResourceManagerInternal {
    private static final ResourceManagerInternal INSTANCE = new ResourceManagerInternal();

    public static ResourceManagerInternal get() {
        return INSTANCE;
    }

    public Drawable getDrawable(Context context, int resId) {
        // This is a plain platform lookup, without AppCompat's tinting or caching.
        return context.getDrawable(resId);
    }
}
