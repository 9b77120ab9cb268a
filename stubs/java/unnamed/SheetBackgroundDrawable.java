// Stand-in for Material's MaterialShapeDrawable: only the members Ramblr calls.
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class SheetBackgroundDrawable extends Drawable {
    public DrawableState drawableState;
    /** pathDirty */
    public boolean dirty;
}
