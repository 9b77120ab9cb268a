// Stand-in for androidx.core's AppOpsManagerCompat.Api29Impl.
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;

public final class g9 {
    private g9() {
    }

    public static AppOpsManager c(Context context) {
        return context.getSystemService(AppOpsManager.class);
    }

    public static int a(AppOpsManager appOps, String op, int uid, String packageName) {
        if (appOps == null) {
            return 1;
        }
        return appOps.checkOpNoThrow(op, uid, packageName);
    }

    public static String b(Context context) {
        return context.getOpPackageName();
    }
}
