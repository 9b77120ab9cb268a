// Stand-in for the throw helpers R8 outlined from okhttp's protocol checks and WorkManager's limit check.
package unnamed;

import java.io.IOException;

public final class z2 {
    private z2() {
    }

    /** Throws IOException(message) without declaring it. */
    public static void n(String message) {
        z2.<RuntimeException>sneakyThrow(new IOException(message));
    }

    public static void g(String first, int second, String third, int fourth, String fifth) {
        throw new IllegalArgumentException(first + second + third + fourth + fifth);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
