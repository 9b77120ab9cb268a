// Stand-in for protobuf-lite's ByteString: only the members Ramblr calls.
package unnamed;

public final class ByteData {
}
