// Stand-in for androidx.core's NotificationCompat.BigTextStyle (kind 14).
package unnamed;

public final class NotificationStyle {
    public CharSequence bigText;

    public NotificationStyle(byte kind) {
    }
}
