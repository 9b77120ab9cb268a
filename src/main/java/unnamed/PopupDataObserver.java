/*
 * Keeps a drop-down popup in step with its adapter's data: changes re-show it, and invalidation
 * dismisses it.
 */
package unnamed;

import android.database.DataSetObserver;

public final class PopupDataObserver extends DataSetObserver {
    public final DropDownPopup popup;

    public PopupDataObserver(DropDownPopup popup) {
        this.popup = popup;
    }

    @Override // android.database.DataSetObserver
    public final void onChanged() {
        DropDownPopup listPopup = this.popup;
        // Only a popup already on screen is re-shown, so data changes never open a hidden one.
        if (listPopup.popupWindow.isShowing()) {
            listPopup.show();
        }
    }

    @Override // android.database.DataSetObserver
    public final void onInvalidated() {
        this.popup.dismiss();
    }
}
