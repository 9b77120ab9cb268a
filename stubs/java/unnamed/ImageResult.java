// Stand-in for androidx.core's ContentInfoCompat: only the members Ramblr calls.
package unnamed;

public final class ImageResult {
}
