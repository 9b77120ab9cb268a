// Stand-in for Kotlin's kotlin.text.StringsKt under its R8 name: one-line delegations.
package unnamed;

import kotlin.text.StringsKt;

public final class yy0 {
    private yy0() {
    }

    public static boolean L(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static CharSequence Z(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static String Y(String text, int count) {
        return StringsKt.take(text, count);
    }

    public static boolean B(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean C(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    /** indexOf(c, startIndex) with Kotlin's defaults mask (ignoreCase left at false). */
    public static int I(CharSequence text, char c, int startIndex, int defaultsMask) {
        return StringsKt.indexOf(text, c, startIndex, false);
    }

    public static char F(CharSequence text) {
        return StringsKt.first(text);
    }
}
