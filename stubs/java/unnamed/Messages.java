// Stand-in for R8-outlined string concatenations: only the members Ramblr calls.
package unnamed;

public final class Messages {
    private Messages() {
    }

    public static String appendInt(String text, int value) {
        return text + value;
    }

    public static String appendClassName(Class<?> type, StringBuilder text) {
        return text.append(type.getCanonicalName()).toString();
    }
}
