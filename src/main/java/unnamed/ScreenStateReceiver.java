package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norlebex.ramblr.WhisperAccessibilityService;

/**
 * Screen on/off and unlock broadcasts (kind 2): they set the service's screenOff and refresh the ring.
 */
public final class ScreenStateReceiver extends BroadcastReceiver {
    public final WhisperAccessibilityService service;
    public final byte kind;

    public ScreenStateReceiver(WhisperAccessibilityService service, byte kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.screenOff = "android.intent.action.SCREEN_OFF".equals(intent.getAction());
        service.refreshOverlayState();
    }
}
