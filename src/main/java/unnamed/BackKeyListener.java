/*
 * Closes the style menu when the back key is released on the view this listens to. It returns true
 * for both the down and up events of back, so that key is consumed. Every other key returns false.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.norlebex.ramblr.WhisperAccessibilityService;

/**
 * The back key on the style menu's scrim closes the menu.
 */
public final class BackKeyListener implements View.OnKeyListener {
    public final WhisperAccessibilityService service;

    public BackKeyListener(WhisperAccessibilityService service) {
        this.service = service;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Acting on ACTION_UP only closes the menu once per press, since the down event also
        // arrives here.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            service.removeStyleMenu();
        }
        return true;
    }
}
