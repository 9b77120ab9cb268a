package unnamed;

import android.view.View;

import com.norlebex.ramblr.WhisperAccessibilityService;

/**
 * Clicks on the service's windows: 0 the feedback bubble (copy again, use the raw text, or undo);
 * 1 the style menu's scrim, which closes the menu.
 */
public final class ServiceClickListener implements View.OnClickListener {
    public final WhisperAccessibilityService service;
    public final byte kind;

    public ServiceClickListener(WhisperAccessibilityService service, byte kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                service.removeStyleMenu();
                return;
            default:
                throw new UnsupportedOperationException("unwritten");
        }
    }
}
