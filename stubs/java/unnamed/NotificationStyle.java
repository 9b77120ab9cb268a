// Stand-in for androidx.core's NotificationCompat.BigTextStyle (R8-merged class, kind 14).
package unnamed;

public final class NotificationStyle {
    public CharSequence bigText;

    public NotificationStyle(byte kind) {
    }
}
