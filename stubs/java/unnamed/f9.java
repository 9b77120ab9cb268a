// Stand-in for androidx.core's AppOpsManagerCompat and ContextCompat.getSystemService.
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;

public final class f9 {
    private f9() {
    }

    public static String d(String permission) {
        return AppOpsManager.permissionToOp(permission);
    }

    public static <T> T a(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }

    public static int c(AppOpsManager appOps, String op, String packageName) {
        return appOps.noteProxyOpNoThrow(op, packageName);
    }
}
