/*
 * Captures a ring visibility decision along with the screen-off and locked conditions behind it.
 * report() writes them as one info line under the tag PhoneWhisper, together with the window flags
 * in hex and the alpha it is given.
 */
package unnamed;

import android.util.Log;

import com.norlebex.ramblr.WhisperAccessibilityService;

/**
 * Why the ring is shown or hidden; reported when its window flags or alpha change.
 */
public final class WindowStatePlan {
    public final boolean visible;
    public final boolean screenOff;
    public final boolean locked;
    public final WhisperAccessibilityService service;

    public WindowStatePlan(boolean visible, boolean screenOff, boolean locked, WhisperAccessibilityService service) {
        this.visible = visible;
        this.screenOff = screenOff;
        this.locked = locked;
        this.service = service;
    }

    /**
     * The flags print in hex without padding (for example, 24 becomes 0x18), and the alpha prints
     * as passed.
     */
    public final void report(int flags, float alpha) {
        Log.i("PhoneWhisper", "Ring " + (visible ? "shown" : "hidden") + " (screenOff=" + screenOff
            + ", locked=" + locked + ") flags=0x" + Integer.toHexString(flags) + " alpha=" + alpha);
    }
}
