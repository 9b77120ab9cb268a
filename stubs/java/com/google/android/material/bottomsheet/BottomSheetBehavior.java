// Stand-in for Material's BottomSheetBehavior: only the members Ramblr calls.
package com.google.android.material.bottomsheet;

import unnamed.SheetBackgroundDrawable;

public class BottomSheetBehavior {
    public SheetBackgroundDrawable materialShapeDrawable;
}
