/*
 * Lets the owning DropDownPopup delay its resize task while a finger is down on its window. Each
 * touch reads the owner's task, handler and popup window fresh, then posts or removes that task on
 * the owner's handler depending on the action and the touch position.
 */
package unnamed;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupTouchListener implements View.OnTouchListener {
    public final DropDownPopup owner;

    public PopupTouchListener(DropDownPopup owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        PopupResizeTask resizeTask;
        Handler handler;
        PopupWindow popupWindow;
        DropDownPopup popup = this.owner;
        PopupResizeTask pendingTask = popup.resizeTask;
        Handler popupHandler = popup.handler;
        popupWindow = popup.popupWindow;
        // Other actions, such as moves or cancels,
        // leave any pending task in place.
        int action = motionEvent.getAction();
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        // A press inside the showing popup schedules the task; a release cancels it
        if (action != MotionEvent.ACTION_DOWN || popupWindow == null || !popupWindow.isShowing() || x < 0 || x >= popupWindow.getWidth() || y < 0 || y >= popupWindow.getHeight()) {
            resizeTask = pendingTask;
            handler = popupHandler;
            if (action == MotionEvent.ACTION_UP) {
                handler.removeCallbacks(resizeTask);
            }
        } else {
            resizeTask = pendingTask;
            handler = popupHandler;
            // The task runs 250 ms after the press unless an ACTION_UP removes it first.
            handler.postDelayed(resizeTask, 250);
        }
        // Returning false leaves the event unconsumed, so the view's normal touch handling still
        // runs.
        return false;
    }
}
