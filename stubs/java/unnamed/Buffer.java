// Stand-in for okio's Buffer: only the members Ramblr calls.
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** Bytes in a circular list of segments: head is the oldest, head.prev the one written last. */
public final class Buffer {
    public Segment head;
    public long size;

    /** Moves byteCount bytes from the front of source to the end of this buffer. */
    public void write(Buffer source, long byteCount) {
        if (byteCount < 0 || byteCount > source.size) {
            throw new ArrayIndexOutOfBoundsException("size=" + source.size + " byteCount=" + byteCount);
        }
        long remaining = byteCount;
        while (remaining > 0) {
            Segment segment = source.head;
            int count = (int) Math.min(remaining, segment.limit - segment.pos);
            writeBytes(segment.data, segment.pos, count);
            source.skipFromHead(count);
            remaining -= count;
        }
    }

    public void write(ByteString byteString) {
        writeBytes(byteString.data, 0, byteString.data.length);
    }

    /** write(source, 0, byteCount) */
    public void write(int byteCount, byte[] source) {
        if (byteCount < 0 || byteCount > source.length) {
            throw new ArrayIndexOutOfBoundsException("size=" + source.length + " byteCount=" + byteCount);
        }
        writeBytes(source, 0, byteCount);
    }

    public void writeUtf8(String string) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        writeBytes(bytes, 0, bytes.length);
    }

    /** The low 8 bits of b. */
    public void writeByte(int b) {
        writeBytes(new byte[] {(byte) b}, 0, 1);
    }

    /** The four bytes of i, most significant first. */
    public void writeInt(int i) {
        writeBytes(new byte[] {(byte) (i >>> 24), (byte) (i >>> 16), (byte) (i >>> 8), (byte) i}, 0, 4);
    }

    /** Takes every remaining byte of source and returns how many that was. */
    public int write(ByteBuffer source) {
        int count = source.remaining();
        byte[] bytes = new byte[count];
        source.get(bytes);
        writeBytes(bytes, 0, count);
        return count;
    }

    /** Moves up to byteCount bytes into sink; -1 when this buffer is empty. */
    public long read(Buffer sink, long byteCount) {
        if (byteCount < 0) {
            throw new IllegalArgumentException("byteCount < 0: " + byteCount);
        }
        if (size == 0) {
            return -1L;
        }
        long count = Math.min(byteCount, size);
        sink.write(this, count);
        return count;
    }

    public void clear() {
        head = null;
        size = 0;
    }

    private void writeBytes(byte[] source, int offset, int byteCount) {
        int written = 0;
        while (written < byteCount) {
            Segment tail = head == null ? null : head.prev;
            if (tail == null || tail.limit == Segment.SIZE) {
                tail = appendSegment();
            }
            int count = Math.min(byteCount - written, Segment.SIZE - tail.limit);
            System.arraycopy(source, offset + written, tail.data, tail.limit, count);
            tail.limit += count;
            written += count;
            size += count;
        }
    }

    private Segment appendSegment() {
        Segment segment = new Segment();
        if (head == null) {
            segment.prev = segment;
            segment.next = segment;
            head = segment;
        } else {
            Segment tail = head.prev;
            segment.prev = tail;
            segment.next = head;
            tail.next = segment;
            head.prev = segment;
        }
        return segment;
    }

    /** Drops count bytes (at most the head segment's) from the front. */
    private void skipFromHead(int count) {
        Segment segment = head;
        segment.pos += count;
        size -= count;
        if (segment.pos == segment.limit) {
            if (segment.next == segment) {
                head = null;
            } else {
                segment.prev.next = segment.next;
                segment.next.prev = segment.prev;
                head = segment.next;
            }
        }
    }
}
