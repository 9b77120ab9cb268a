// Stand-in for the body of WorkManager's WorkForegroundUpdater.setForegroundAsync: shows the foreground notification.
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import java.util.UUID;

import kotlin.jvm.functions.Function0;

public final class SetForegroundTask implements Function0<Object> {
    public final ForegroundInfo foregroundInfo;
    public final Context context;

    /**
     * The updater and workId are ignored. WorkManager would also start its foreground service for
     * the work.
     */
    public SetForegroundTask(WorkForegroundUpdater updater, UUID workId, ForegroundInfo foregroundInfo, Context context) {
        this.foregroundInfo = foregroundInfo;
        this.context = context;
    }

    @Override
    public Object invoke() {
        context.getSystemService(NotificationManager.class).notify(foregroundInfo.notificationId, foregroundInfo.notification);
        return null;
    }
}
