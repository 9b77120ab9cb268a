// Stand-in for Kotlin's StringsKt helpers: only the members Ramblr calls.
package unnamed;

import kotlin.text.StringsKt;

public final class TextHelpers {
    private TextHelpers() {
    }

    public static void requireNonNegativeLimit(int limit) {
        StringsKt.requireNonNegativeLimit(limit);
    }

    public static boolean isBlank(String text) {
        return text.isBlank();
    }
}
