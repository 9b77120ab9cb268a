/*
 * Passes each animation frame's float value to the sheet behaviour's background drawable as its
 * interpolation, and redraws it only when the value actually changed.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior sheetBehavior;

    public BottomSheetAnimatorListener(BottomSheetBehavior bottomSheetBehavior) {
        this.sheetBehavior = bottomSheetBehavior;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        SheetBackgroundDrawable drawable = this.sheetBehavior.materialShapeDrawable;
        if (drawable != null) {
            DrawableState state = drawable.drawableState;
            // Equal values are skipped so that frames with no change neither mark the drawable
            // dirty nor invalidate it. A null drawable means nothing is updated.
            if (state.interpolation != value) {
                state.interpolation = value;
                drawable.dirty = true;
                drawable.invalidateSelf();
            }
        }
    }
}
