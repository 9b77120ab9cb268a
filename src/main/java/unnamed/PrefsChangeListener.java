package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;

import com.norlebex.ramblr.WhisperAccessibilityService;

/**
 * Settings changes the service reacts to (kind 2: style, trigger mode, hidden icon...).
 */
public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final WhisperAccessibilityService service;
    public final byte kind;

    public PrefsChangeListener(WhisperAccessibilityService service, byte kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if (key == null) {
            return;
        }
        Handler handler = service.mainHandler;
        if (key.startsWith("overlay_") && !key.equals("overlay_x") && !key.equals("overlay_y")
                && !key.equals("overlay_hidden_apps")) {
            // The ring's size, colours or icon.
            handler.post(new WhisperWindowTask(service, (byte) 4));
        } else if (key.equals("trigger_mode")) {
            service.suggestionController.setMode(TriggerSettings.getTriggerMode(service));
            handler.post(new WhisperWindowTask(service, (byte) 5));
        } else if (key.equals("overlay_hidden_apps")) {
            handler.post(new WhisperWindowTask(service, (byte) 7));
        } else if (key.equals("icon_hidden_by_user")) {
            handler.post(new WhisperWindowTask(service, (byte) 9));
        } else if (key.equals("translation_target")) {
            service.updateBadge();
        } else if (key.equals("auto_peek_enabled") || key.equals("auto_peek_delay_seconds")) {
            if (service.peeked && !preferences.getBoolean("auto_peek_enabled", true)) {
                service.restoreFromPeek();
            }
            service.schedulePeek();
        }
    }
}
