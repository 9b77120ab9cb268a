// Stand-in for androidx.core's WindowInsetsCompat.Impl: only the members Ramblr calls.
package unnamed;

public class InsetsCompatImpl {
    public Object overriddenInsets;

    public void setOverriddenInsets(Object overriddenInsets) {
        this.overriddenInsets = overriddenInsets;
    }
}
