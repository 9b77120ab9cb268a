// Stand-in for Kotlin's string concatenation helpers.
package unnamed;

public final class TextUtil {
    private TextUtil() {
    }

    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static StringBuilder concat(int value, String before, String after) {
        StringBuilder builder = new StringBuilder(before);
        builder.append(value);
        builder.append(after);
        return builder;
    }

    /** before + first + between + second. */
    public static String concat(int first, int second, String before, String between) {
        return before + first + between + second;
    }
}
