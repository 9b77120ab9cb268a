// Stand-in for AppCompat's AppCompatResources.getColorStateList.
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

/**
 * Delegates straight to Context.getColorStateList.
 */
public final class AppCompatResources {
    private AppCompatResources() {
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        return context.getColorStateList(resId);
    }
}
