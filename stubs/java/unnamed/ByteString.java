// Stand-in for okio's ByteString: only the members Ramblr calls.
package unnamed;

public final class ByteString {
    public final byte[] data;

    public ByteString(byte[] data) {
        this.data = data.clone();
    }
}
