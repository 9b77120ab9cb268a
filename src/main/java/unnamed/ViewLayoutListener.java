/*
 * Reruns ViewLayoutHelper.adjustLayout on the stored view after every global layout pass. The
 * helper passed to the constructor is not kept.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;

    public ViewLayoutListener(ViewLayoutHelper helper, View view) {
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        ViewLayoutHelper.adjustLayout(this.view);
    }
}
