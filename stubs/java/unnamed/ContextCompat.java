// Stand-in for androidx.core's ContextCompat.getSystemService.
package unnamed;

import android.content.Context;

public final class ContextCompat {
    private ContextCompat() {
    }

    /**
     * Unlike androidx.core, this stub has no by-name lookup for devices below API 23.
     */
    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }
}
