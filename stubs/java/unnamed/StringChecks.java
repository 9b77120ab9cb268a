// Stand-in for Kotlin's StringsKt.isBlank under the name R8 left: a one-line delegation.
package unnamed;

public final class StringChecks {
    private StringChecks() {
    }

    public static boolean isBlank(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }
}
