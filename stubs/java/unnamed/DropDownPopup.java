// Stand-in for AppCompat's ListPopupWindow: only the members Ramblr calls.
package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

public class DropDownPopup {
    public PopupWindow popupWindow;
    public Handler handler;
    public PopupResizeTask resizeTask;
    /** The view the popup drops down from. */
    public View anchorView;

    /** Shows the popup below its anchor, or lays it out again there when it is already showing. */
    public void show() {
        if (popupWindow.isShowing()) {
            popupWindow.update(anchorView, popupWindow.getWidth(), popupWindow.getHeight());
        } else {
            popupWindow.showAsDropDown(anchorView);
        }
    }

    /** Hides the popup and drops a pending resize. */
    public void dismiss() {
        popupWindow.dismiss();
        handler.removeCallbacks(resizeTask);
    }
}
