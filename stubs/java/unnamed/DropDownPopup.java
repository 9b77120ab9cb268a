// Stand-in for AppCompat's ListPopupWindow: only the members Ramblr calls.
package unnamed;

import android.os.Handler;
import android.widget.PopupWindow;

public class DropDownPopup {
    public PopupWindow popupWindow;
    public Handler handler;
    public PopupResizeTask resizeTask;

    public void show() {
        throw new UnsupportedOperationException("unwritten");
    }

    public void dismiss() {
        throw new UnsupportedOperationException("unwritten");
    }
}
