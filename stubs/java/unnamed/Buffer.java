// Stand-in for okio's Buffer: only the members Ramblr calls.
package unnamed;

import java.nio.ByteBuffer;

public final class Buffer {
    public Segment head;
    public long size;

    public void write(Buffer source, long byteCount) {
        throw new UnsupportedOperationException("unwritten");
    }

    public void write(ByteString byteString) {
        throw new UnsupportedOperationException("unwritten");
    }

    /** write(source, 0, byteCount) */
    public void O(int byteCount, byte[] source) {
        throw new UnsupportedOperationException("unwritten");
    }

    public void writeUtf8(String string) {
        throw new UnsupportedOperationException("unwritten");
    }

    public void Q(int b) {
        throw new UnsupportedOperationException("unwritten");
    }

    public void T(int i) {
        throw new UnsupportedOperationException("unwritten");
    }

    public int write(ByteBuffer source) {
        throw new UnsupportedOperationException("unwritten");
    }

    public long read(Buffer sink, long byteCount) {
        throw new UnsupportedOperationException("unwritten");
    }

    public void clear() {
        throw new UnsupportedOperationException("unwritten");
    }
}
