// Stand-in for a layout helper of an undetermined library: only the members Ramblr calls.
package unnamed;

import android.view.View;

public final class ViewLayoutHelper {
    /**
     * Asks for a new layout pass when the view's size is out of step with its last measurement; a view
     * already in step is left alone, so calling this on every layout pass settles.
     */
    public static void adjustLayout(View view) {
        if (view.getWidth() != view.getMeasuredWidth() || view.getHeight() != view.getMeasuredHeight()) {
            view.requestLayout();
        }
    }
}
