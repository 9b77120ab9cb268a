package unnamed;

import android.content.SharedPreferences;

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
        throw new UnsupportedOperationException("unwritten");
    }
}
