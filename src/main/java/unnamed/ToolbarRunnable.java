/*
 * Runnable bound to a Toolbar. Kind 0 collapses the action view of the toolbar's currently
 * expanded menu item, and any other kind shows the overflow menu.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarRunnable implements Runnable {
    public final byte kind;
    public final Toolbar toolbar;

    public ToolbarRunnable(Toolbar toolbar, byte kind) {
        this.kind = kind;
        this.toolbar = toolbar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ExpandedItemPresenter presenter = this.toolbar.mExpandedMenuPresenter;
                // Nothing happens when there is no expanded-menu presenter or it has no current
                // item.
                ExpandableMenuItem item = presenter == null ? null : presenter.currentItem;
                if (item != null) {
                    item.collapseActionView();
                }
                return;
            default:
                this.toolbar.showOverflowMenu();
                return;
        }
    }
}
