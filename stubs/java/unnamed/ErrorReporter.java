// Stand-in for Kotlin's NoWhenBranchMatchedException thrower (Intrinsics), outlined by R8.
package unnamed;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void noWhenBranchMatched() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
