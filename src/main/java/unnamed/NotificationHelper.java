package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Ring appearance and the app's notifications: the background-transcription channel and
 * notification, and cancelling a posted notice by id.
 */
public final class NotificationHelper {
    public final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /** The ring's saved appearance: "overlay_size_dp" (56), "overlay_custom_icon", the colours and "overlay_alpha". */
    public static OverlayStyle getOverlayStyle(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ramblr", Context.MODE_PRIVATE);
        OverlayStyle style = new OverlayStyle();
        style.baseSize = prefs.getInt("overlay_size_dp", 56);
        style.useCustomIcon = prefs.getBoolean("overlay_custom_icon", false);
        style.iconTint = prefs.contains("overlay_icon_tint") ? prefs.getInt("overlay_icon_tint", -1) : null;
        style.fillColor = prefs.contains("overlay_fill_color") ? prefs.getInt("overlay_fill_color", 0) : null;
        style.strokeColor = prefs.contains("overlay_stroke_color") ? prefs.getInt("overlay_stroke_color", 0) : null;
        style.alpha = prefs.getInt("overlay_alpha", 255);
        return style;
    }

    public static void createNotificationChannel(Context context) {
        context.getSystemService(NotificationManager.class).createNotificationChannel(
                new android.app.NotificationChannel("background_transcription", "Background transcription", NotificationManager.IMPORTANCE_LOW));
    }

    public static Notification buildNotification(Context context) {
        return new Notification.Builder(context, "background_transcription")
                .setSmallIcon(com.norlebex.ramblr.R.drawable.ic_mic)
                .setContentTitle("Background transcription")
                .setContentText("Finishing your transcription")
                .setOngoing(true)
                .build();
    }

    public final void cancel(int id) {
        context.getSystemService(NotificationManager.class).cancel(id);
    }
}
