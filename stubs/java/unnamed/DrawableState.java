// Stand-in for Material's MaterialShapeDrawable.MaterialShapeDrawableState: only the members Ramblr calls.
package unnamed;

public final class DrawableState {
    public float interpolation = 1f;
}
