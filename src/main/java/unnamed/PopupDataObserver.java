package unnamed;

import android.database.DataSetObserver;

public final class PopupDataObserver extends DataSetObserver {
    public final ListPopup popup;

    public PopupDataObserver(ListPopup popup) {
        this.popup = popup;
    }

    @Override // android.database.DataSetObserver
    public final void onChanged() {
        ListPopup listPopup = this.popup;
        if (listPopup.popupWindow.isShowing()) {
            listPopup.show();
        }
    }

    @Override // android.database.DataSetObserver
    public final void onInvalidated() {
        this.popup.dismiss();
    }
}
