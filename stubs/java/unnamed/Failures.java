// Stand-in for the throw helpers of Kotlin's check()/require(), OkHttp's protocol checks and WorkManager's limit check.
package unnamed;

import java.io.IOException;

public final class Failures {
    private Failures() {
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Throws IllegalArgumentException with the five parts joined. */
    public static void illegalArgument(String first, int second, String third, int fourth, String fifth) {
        throw new IllegalArgumentException(first + second + third + fourth + fifth);
    }

    /** Throws IOException(message) without declaring it. */
    public static void ioException(String message) {
        Failures.<RuntimeException>sneakyThrow(new IOException(message));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
