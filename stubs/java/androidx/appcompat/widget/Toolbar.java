// Stand-in for AppCompat's Toolbar (R8-renamed members): only the members Ramblr calls.
package androidx.appcompat.widget;

import unnamed.ExpandedItemPresenter;

public class Toolbar {
    /** mExpandedMenuPresenter */
    public ExpandedItemPresenter N;

    /** showOverflowMenu() */
    public boolean m() {
        throw new UnsupportedOperationException("unwritten");
    }
}
