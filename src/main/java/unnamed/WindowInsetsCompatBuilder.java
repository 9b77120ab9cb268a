/*
 * Builds inset objects on top of the platform WindowInsets.Builder, optionally seeded from
 * existing insets. Setters write straight into the platform builder. Build applies pending values,
 * wraps the result and clears its overridden insets.
 */
package unnamed;

import android.view.WindowInsets;

public abstract class WindowInsetsCompatBuilder extends InsetsBuilderBase {
    public final WindowInsets.Builder mPlatBuilder;

    public WindowInsetsCompatBuilder() {
        this.mPlatBuilder = new WindowInsets.Builder();
    }

    public WindowInsetsCompatBuilder(InsetsCompat insets) {
        super(insets);
        WindowInsets platformInsets = insets.toWindowInsets();
        // Insets that convert to no platform object start from an empty builder.
        this.mPlatBuilder = platformInsets != null ? new WindowInsets.Builder(platformInsets) : new WindowInsets.Builder();
    }

    @Override // unnamed.InsetsBuilderBase
    public InsetsCompat build() {
        // Pending insets are applied first so they reach the platform builder before it builds.
        applyPendingInsets();
        InsetsCompat result = InsetsCompat.from(this.mPlatBuilder.build(), null);
        result.impl.setOverriddenInsets(null);
        return result;
    }

    public void setStableInsets(InsetValues values) {
        this.mPlatBuilder.setStableInsets(values.toPlatformInsets());
    }

    @Override // unnamed.InsetsBuilderBase
    public void setSystemInsets(InsetValues values) {
        this.mPlatBuilder.setSystemWindowInsets(values.toPlatformInsets());
    }
}
