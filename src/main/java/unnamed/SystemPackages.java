package unnamed;

import java.util.Set;

/**
 * Packages whose windows do not count as the user moving away from the dictation target.
 */
public final class SystemPackages {
    public static final Set<String> packages = Set.of("com.android.systemui");

    private SystemPackages() {
    }
}
