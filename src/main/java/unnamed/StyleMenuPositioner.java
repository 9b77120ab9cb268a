/*
 * Works out where the style menu's window goes from its measured size and the ring's position,
 * then applies the layout and shows the menu. It is posted to run later, so it first checks that
 * the service still holds this same menu; if the menu was replaced or closed in the meantime, it
 * does nothing.
 */
package unnamed;

import android.view.View;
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
        // A menu that is no longer the service's current one is left untouched and stays hidden.
        if (service.styleMenu != menu) {
            return;
        }
        // Eight density-independent pixels converted to px; at density 2.75 the margin is 22 px.
        int margin = (int) (service.getDensity() * 8.0f);
        // The width and height are valid only after the menu has been laid out, which is why this
        // runs as a posted task.
        int width = menu.getWidth();
        int height = menu.getHeight();
        int usableWidth = service.getUsableWidth();
        int usableHeight = service.getUsableHeight();
        // Beside the ring, on the side facing the middle of the screen.
        int x = ringParams.x + ringSize / 2 > usableWidth / 2
            ? ringParams.x - width - margin
            : ringParams.x + ringSize + margin;
        // Centres the menu on the ring vertically: with ring y 300, ringSize 100 and height 400, y
        // is 300 + 50 - 200 = 150.
        int y = ringParams.y + ringSize / 2 - height / 2;
        // The upper bound is raised to margin when the menu is wider than the space left between
        // two margins, so the bounds never cross. With usableWidth 1080, width 1100 and margin 22,
        // both bounds are 22.
        menuParams.x = AppUtilsKt.coerceInInt(x, margin, Math.max(margin, usableWidth - width - margin));
        menuParams.y = AppUtilsKt.coerceInInt(y, margin, Math.max(margin, usableHeight - height - margin));
        // The new position is applied before the menu is made visible, so it never shows at its
        // old place.
        windowManager.updateViewLayout(menu, menuParams);
        menu.setVisibility(View.VISIBLE);
    }
}
