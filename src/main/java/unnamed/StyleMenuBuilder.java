package unnamed;

import android.widget.LinearLayout;

import com.norlebex.ramblr.WhisperAccessibilityService;

import java.util.List;

/**
 * Builds the style menu opened by a long press on the ring: one row per style of the quick list,
 * with dividers between. A picked row restyles the last dictated text (ActionTask 9) on a thread.
 */
public final class StyleMenuBuilder implements Supplier {
    public final WhisperAccessibilityService service;

    public StyleMenuBuilder(WhisperAccessibilityService service) {
        this.service = service;
    }

    @Override
    public Object get() {
        LinearLayout menu = service.createMenuLayout();
        List quickKeys = StyleStore.loadQuickStyleIds(service);
        List styles = CleanupUtils.loadCustomPersonas(service);
        PendingInjection last = service.lastInjection;
        String text = last != null ? last.rawText : null;
        for (Object key : quickKeys) {
            for (Object item : styles) {
                SavedStyle style = (SavedStyle) item;
                if (!style.key.equals(key)) {
                    continue;
                }
                if (menu.getChildCount() > 0) {
                    menu.addView(service.createDivider());
                }
                menu.addView(service.createMenuRow(null, style.title, style.subtitle, () -> {
                    service.removeStyleMenu();
                    return AppUtilsKt.startThread(null, () -> new ActionTask(service, style, text, (byte) 9).call(), 31);
                }));
            }
        }
        return menu;
    }
}
