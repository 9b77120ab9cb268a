package unnamed;

import android.view.WindowManager;

import com.norlebex.ramblr.WhisperAccessibilityService;

/**
 * Places the measured style menu beside the ring, then shows it.
 */
public final class StyleMenuPositioner implements Runnable {
    public final WhisperAccessibilityService service;
    public final MenuScrollView menu;
    public final WindowManager.LayoutParams menuParams;
    public final WindowManager.LayoutParams ringParams;
    public final int ringSize;
    public final WindowManager windowManager;

    public StyleMenuPositioner(WhisperAccessibilityService service, MenuScrollView menu,
                               WindowManager.LayoutParams menuParams, WindowManager.LayoutParams ringParams,
                               int ringSize, WindowManager windowManager) {
        this.service = service;
        this.menu = menu;
        this.menuParams = menuParams;
        this.ringParams = ringParams;
        this.ringSize = ringSize;
        this.windowManager = windowManager;
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("unwritten");
    }
}
