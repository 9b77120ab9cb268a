// Stand-in for AppCompat's ResourceManagerInternal: the shared instance and getDrawable.
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class es0 {
    private static final es0 INSTANCE = new es0();

    public static es0 c() {
        return INSTANCE;
    }

    public Drawable d(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
