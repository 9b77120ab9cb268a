// Stand-in for androidx.core's AppOpsManagerCompat (with its Api29Impl).
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;

/**
 * Passes calls straight to AppOpsManager or Context; checkOpNoThrow gives
 * AppOpsManager.MODE_IGNORED (1) for a null manager.
 */
public final class AppOpsManagerCompat {
    private AppOpsManagerCompat() {
    }

    public static String permissionToOp(String permission) {
        return AppOpsManager.permissionToOp(permission);
    }

    public static int noteProxyOpNoThrow(AppOpsManager appOps, String op, String packageName) {
        return appOps.noteProxyOpNoThrow(op, packageName);
    }

    public static final class Api29Impl {
        private Api29Impl() {
        }

        public static AppOpsManager getSystemService(Context context) {
            return context.getSystemService(AppOpsManager.class);
        }

        public static int checkOpNoThrow(AppOpsManager appOps, String op, int uid, String packageName) {
            if (appOps == null) {
                return 1;
            }
            return appOps.checkOpNoThrow(op, uid, packageName);
        }

        public static String getOpPackageName(Context context) {
            return context.getOpPackageName();
        }
    }
}
