// Stand-in for AppCompat's Toolbar: only the members Ramblr calls.
package androidx.appcompat.widget;

import android.content.Context;

import unnamed.ExpandedItemPresenter;

/** The platform Toolbar does the work; AppCompat's is its backport. */
public class Toolbar extends android.widget.Toolbar {
    public ExpandedItemPresenter mExpandedMenuPresenter;

    public Toolbar(Context context) {
        super(context);
    }
}
