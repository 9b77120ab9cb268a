/*
 * Caps the measure specs handed to ScrollView so the menu never measures beyond maxWidth by
 * maxHeight pixels.
 */
package unnamed;

import android.content.Context;
import android.widget.ScrollView;

/**
 * Scroll view of the style menu, never wider or taller than the given maximum.
 */
public final class MenuScrollView extends ScrollView {
    public final int maxWidth;
    public final int maxHeight;

    public MenuScrollView(Context context, int maxWidth, int maxHeight) {
        super(context);
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(capped(widthMeasureSpec, maxWidth), capped(heightMeasureSpec, maxHeight));
    }

    private static int capped(int measureSpec, int max) {
        // An unspecified parent gives the maximum; otherwise the smaller wins, so a parent EXACTLY
        // 900 with max 600 yields 600.
        int size = MeasureSpec.getMode(measureSpec) == MeasureSpec.UNSPECIFIED
            ? max : Math.min(MeasureSpec.getSize(measureSpec), max);
        // AT_MOST lets the content be smaller than the cap, even when the parent asked for an
        // exact size.
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
    }
}
