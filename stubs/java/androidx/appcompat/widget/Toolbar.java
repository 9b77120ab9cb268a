// Stand-in for AppCompat's Toolbar (R8-renamed members): only the members Ramblr calls.
package androidx.appcompat.widget;

import android.content.Context;

import unnamed.ExpandedItemPresenter;

/** The platform Toolbar does the work; AppCompat's is its backport. */
public class Toolbar extends android.widget.Toolbar {
    /** mExpandedMenuPresenter */
    public ExpandedItemPresenter N;

    public Toolbar(Context context) {
        super(context);
    }

    /** showOverflowMenu() */
    public boolean m() {
        return showOverflowMenu();
    }
}
