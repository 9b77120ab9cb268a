// Stand-in for Kotlin's NoWhenBranchMatchedException thrower.
package unnamed;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void noWhenBranchMatched() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
