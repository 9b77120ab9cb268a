// Stand-in for androidx.core's WindowInsetsCompat.BuilderImpl: only the members Ramblr calls.
package unnamed;

public abstract class InsetsBuilderBase {
    public InsetsBuilderBase() {
    }

    public InsetsBuilderBase(InsetsCompat insets) {
    }

    /** Insets by type wait here until build(); only setInsets(type, ...) adds any, and nothing here calls it. */
    public void applyPendingInsets() {
    }

    public abstract InsetsCompat build();

    public abstract void setSystemInsets(InsetValues values);
}
