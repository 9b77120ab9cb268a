// Stand-in for protobuf-lite's Parser: only the members Ramblr calls.
package unnamed;

public interface ProtoParser {
}
