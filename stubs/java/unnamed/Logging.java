// Stand-in for WorkManager's Logger: only the members Ramblr calls.
package unnamed;

public final class Logging {
    /** "WM-" plus the tag cut to 20 characters, so the result fits Android's 23-character tag limit. */
    public static String prefixedTag(String tag) {
        return "WM-" + (tag.length() >= 20 ? tag.substring(0, 20) : tag);
    }
}
