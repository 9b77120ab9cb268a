/*
 * Holds the battery charge tracker's log tag, built by Logging.prefixedTag.
 */
package unnamed;

public abstract class BatteryTrackerTag {
    public static final String TAG = Logging.prefixedTag("BatteryChrgTracker");
}
