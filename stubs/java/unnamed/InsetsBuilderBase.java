// Stand-in for androidx.core's WindowInsetsCompat.BuilderImpl: only the members Ramblr calls.
package unnamed;

public abstract class InsetsBuilderBase {
    public final InsetsCompat insets;

    public InsetsBuilderBase() {
        throw new UnsupportedOperationException("unwritten");
    }

    public InsetsBuilderBase(InsetsCompat insets) {
        this.insets = insets;
    }

    public void applyPendingInsets() {
        throw new UnsupportedOperationException("unwritten");
    }

    public abstract InsetsCompat build();

    public abstract void setSystemInsets(InsetValues values);
}
