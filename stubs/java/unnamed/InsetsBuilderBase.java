// Stand-in for androidx.core's WindowInsetsCompat.BuilderImpl: only the members Ramblr calls.
package unnamed;

public abstract class InsetsBuilderBase {
    public final InsetsCompat insets;

    public InsetsBuilderBase() {
        this(new InsetsCompat(null));
    }

    public InsetsBuilderBase(InsetsCompat insets) {
        this.insets = insets;
    }

    /** Insets by type wait here until build(); only setInsets(type, ...) adds any, and nothing here calls it. */
    public void applyPendingInsets() {
    }

    public abstract InsetsCompat build();

    public abstract void setSystemInsets(InsetValues values);
}
