// Stand-in for protobuf-lite's ByteString: only the members Ramblr calls.
package unnamed;

public final class ByteData {
    public final byte[] bytes;

    public ByteData(byte[] bytes) {
        this.bytes = bytes.clone();
    }
}
