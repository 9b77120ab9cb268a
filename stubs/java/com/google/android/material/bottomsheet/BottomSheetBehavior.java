// Stand-in for Material's BottomSheetBehavior (R8-renamed members): only the members Ramblr calls.
package com.google.android.material.bottomsheet;

import unnamed.SheetBackgroundDrawable;

public class BottomSheetBehavior {
    /** materialShapeDrawable */
    public SheetBackgroundDrawable i;
}
