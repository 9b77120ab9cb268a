// Stand-in for androidx.core's NotificationManagerCompat under its R8 name.
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public final class cj0 {
    private final NotificationManager manager;

    public cj0(Context context) {
        this.manager = context.getSystemService(NotificationManager.class);
    }

    public void c(int id, Notification notification) {
        manager.notify(id, notification);
    }
}
