package unnamed;

import android.window.OnBackInvokedCallback;

import com.norlebex.ramblr.WhisperAccessibilityService;

/**
 * Back gesture callbacks of the service. Kind 3 closes the style menu.
 */
public final class BackCallback implements OnBackInvokedCallback {
    public final WhisperAccessibilityService service;
    public final byte kind;

    public BackCallback(WhisperAccessibilityService service, byte kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void onBackInvoked() {
        service.removeStyleMenu();
    }
}
