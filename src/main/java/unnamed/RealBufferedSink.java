/*
 * Each write method appends to the in-memory Buffer and then calls emitCompleteSegments, so full
 * segments move to the wrapped Sink right away while a partly filled tail segment waits. flush and
 * close forward whatever is left. Every write method, flush and emitCompleteSegments check the
 * closed flag first and pass "closed" to Failures.illegalState, returning null or 0 in that
 * branch.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * A {@link BufferedSink} backed by a {@link Buffer}. The destination sink receives data when
 * complete segments are emitted and when this sink is flushed or closed.
 */
public final class RealBufferedSink implements BufferedSink {

    public final Sink sink;
    public final Buffer buffer;
    /**
     * This flag is set only by close() and never cleared.
     */
    public boolean closed;

    public RealBufferedSink(Sink sink) {
        super();
        this.sink = sink;
        this.buffer = new Buffer();
    }

    @Override
    public void write(Buffer source, long byteCount) {
        Objects.requireNonNull(source);
        if (!this.closed) {
            // Appends byteCount bytes taken from source, then forwards whatever now fills complete
            // segments.
            this.buffer.write(source, byteCount);
            this.emitCompleteSegments();
        } else {
            Failures.illegalState("closed");
        }
    }

    @Override
    public BufferedSink write(ByteString byteString) {
        Objects.requireNonNull(byteString);
        if (!this.closed) {
            this.buffer.write(byteString);
            return this.emitCompleteSegments();
        } else {
            Failures.illegalState("closed");
            return null;
        }
    }

    @Override
    public BufferedSink write(byte[] source) {
        Objects.requireNonNull(source);
        if (!closed) {
            buffer.write(source.length, source);
            return emitCompleteSegments();
        } else {
            Failures.illegalState("closed");
            return null;
        }
    }

    @Override
    public long writeAll(DataSource source) {
        long totalBytesRead = 0L;

        long readCount;
        // Pulls at most 8192 bytes per read until the source returns -1, emitting after each read
        // so the whole source never piles up in memory; the total counts the bytes read, not the
        // bytes forwarded.
        while ((readCount = source.read(this.buffer, 8192L)) != -1L) {
            totalBytesRead += readCount;
            this.emitCompleteSegments();
        }

        return totalBytesRead;
    }

    @Override
    public BufferedSink writeUtf8(String string) {
        Objects.requireNonNull(string);
        if (!this.closed) {
            this.buffer.writeUtf8(string);
            return this.emitCompleteSegments();
        } else {
            Failures.illegalState("closed");
            return null;
        }
    }

    public BufferedSink writeByte(int b) {
        if (!this.closed) {
            this.buffer.writeByte(b);
            return this.emitCompleteSegments();
        } else {
            Failures.illegalState("closed");
            return null;
        }
    }

    public BufferedSink writeInt(int value) {
        if (!this.closed) {
            this.buffer.writeInt(value);
            return this.emitCompleteSegments();
        } else {
            Failures.illegalState("closed");
            return null;
        }
    }

    @Override
    public BufferedSink write(int byteCount, byte[] source) {
        if (!this.closed) {
            this.buffer.write(byteCount, source);
            return this.emitCompleteSegments();
        } else {
            Failures.illegalState("closed");
            return null;
        }
    }

    @Override
    public int write(ByteBuffer source) {
        Objects.requireNonNull(source);
        if (!this.closed) {
            // Returns the byte count the buffer reports for this write, not the number of bytes
            // forwarded.
            int bytesWritten = this.buffer.write(source);
            this.emitCompleteSegments();
            return bytesWritten;
        } else {
            Failures.illegalState("closed");
            return 0;
        }
    }

    @Override
    public void flush() {
        if (!this.closed) {
            Buffer buffer = this.buffer;
            long byteCount = buffer.size;
            // An empty buffer skips the write, but the sink is still flushed.
            if (byteCount > 0L) {
                this.sink.write(buffer, byteCount);
            }

            this.sink.flush();
        } else {
            Failures.illegalState("closed");
        }
    }

    @Override
    public boolean isOpen() {
        return !closed;
    }

    @Override
    public void close() {
        if (!closed) {
            // Emit buffered data to the underlying sink; the sink is closed even if this fails.
            Throwable thrown = null;

            try {
                if (buffer.size > 0L) {
                    // A write failure is kept rather than thrown, so sink.close() below still
                    // runs.
                    sink.write(buffer, buffer.size);
                }
            } catch (Throwable t) {
                thrown = t;
            }

            try {
                sink.close();
            } catch (Throwable t) {
                // latch first exception
                if (thrown == null) thrown = t;
            }

            // The sink is marked closed even if writing or closing failed, so a second close()
            // does nothing.
            closed = true;

            // Only the first failure is rethrown, unchanged and unchecked, through sneakyThrow.
            if (thrown != null) throw sneakyThrow(thrown);
        }
    }

    @Override
    public Timeout timeout() {
        return this.sink.timeout();
    }

    @Override
    public String toString() {
        return "buffer(" + this.sink + ')';
    }

    /**
     * Writes the buffered bytes to the sink, except those of a last segment that is not yet full
     * and is owned by this buffer.
     */
    public BufferedSink emitCompleteSegments() {
        if (!closed) {
            Buffer buffer = this.buffer;
            long byteCount = buffer.size;

            long emitByteCount;
            if (byteCount == 0L) {
                emitByteCount = 0L;
            } else {
                Segment head = buffer.head;
                Objects.requireNonNull(head);
                Segment tail = head.prev;
                Objects.requireNonNull(tail);
                emitByteCount = byteCount;
                // Example: size 10000 with an owned tail segment of limit 1808 and pos 0 emits
                // 10000 − 1808 = 8192; a full tail (limit 8192) or one not owned by this buffer
                // emits everything.
                if (tail.limit < 8192) {
                    emitByteCount = byteCount;
                    if (tail.owner) {
                        emitByteCount = byteCount - (long) (tail.limit - tail.pos);
                    }
                }
            }

            if (emitByteCount > 0L) {
                // The sink takes the bytes out of this buffer, so only the held-back tail stays
                // here.
                sink.write(this.buffer, emitByteCount);
            }

            return this;
        } else {
            Failures.illegalState("closed");
            return null;
        }
    }

    /** Rethrows a checked throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes the cast do no check, so the original throwable propagates; the
        // RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
