// Stand-in for okio's ByteString: only the members Ramblr calls.
package unnamed;

public final class ByteString {
}
