/*
 * Reading side of one stream that shares a connection with others. Bytes waiting for the reader
 * sit in readBuffer. read blocks on the stream object's monitor until bytes arrive, the source is
 * finished, or an error code is set. It reports consumed bytes back to the connection once half of
 * the initial window is unacknowledged. close marks the source closed, drops unread bytes, returns
 * their count to the connection's window and wakes any blocked reader.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Objects;
import java.util.TimeZone;

public final class MultiplexedSource implements DataSource {
    /**
     * Set by close under the stream lock; any later read then fails with stream closed.
     */
    public boolean closed;
    public final StreamState stream;
    public final long maxByteCount;
    /**
     * True once no more data is expected; read then returns -1 instead of waiting and ignores any
     * stream error code.
     */
    public boolean finished;
    public final Buffer receiveBuffer;
    public final Buffer readBuffer;

    public MultiplexedSource(StreamState stream, long maxByteCount, boolean finished) {
        this.stream = stream;
        this.maxByteCount = maxByteCount;
        this.finished = finished;
        this.receiveBuffer = new Buffer();
        this.readBuffer = new Buffer();
    }

    @Override // unnamed.DataSource
    public final StreamTimeout timeout() {
        return this.stream.readTimeout;
    }

    @Override // unnamed.DataSource
    public final void close() {
        long size;
        // Setting closed and clearing the buffer under the lock, followed by notifyAll, wakes a
        // reader blocked in wait so it sees closed and throws.
        synchronized (this.stream) {
            this.closed = true;
            size = this.readBuffer.size;
            this.readBuffer.clear();
            this.stream.notifyAll();
        }
        // The discarded bytes were never acknowledged, so their count is handed back to the
        // connection; this call and closeIfDone run after the lock is released.
        if (size > 0) {
            TimeZone utc = HttpUtil.UTC;
            this.stream.connection.releaseWindow(size);
        }
        this.stream.closeIfDone();
    }

    @Override // unnamed.DataSource
    public final long read(Buffer sink, long byteCount) {
        try {
            Objects.requireNonNull(sink);
            if (byteCount >= 0) {
                boolean retry;
                IOException errorException;
                long read;
                do {
                    StreamState state = this.stream;
                    synchronized (state) {
                        Objects.requireNonNull(state.connection);
                        StreamSinkState outgoing = state.sink;
                        retry = true;
                        // The read timeout runs only when the outgoing side is finished or closed;
                        // while that side is still open, the read waits with no timeout.
                        boolean timed = true;
                        if (!outgoing.finished && !outgoing.closed) {
                            timed = false;
                        }
                        if (timed) {
                            state.readTimeout.enter();
                        }
                        try {
                            // An error code is ignored once the source is finished. Otherwise the
                            // stored exception is used, or a StreamResetException is built from
                            // the code.
                            if (state.errorCode() != null && !this.finished) {
                                errorException = state.errorException;
                                if (errorException == null) {
                                    errorException = new StreamResetException(Objects.requireNonNull(state.errorCode()));
                                }
                            } else {
                                errorException = null;
                            }
                            if (this.closed) {
                                throw new IOException("stream closed");
                            }
                            long available = this.readBuffer.size;
                            if (available > 0) {
                                // Buffered data is returned before any error, so bytes that
                                // arrived before a reset can still be read.
                                read = this.readBuffer.read(sink, Math.min(byteCount, available));
                                WindowCounters.update(state.readWindow, read, 0L, 2);
                                // Example: with an initial window of 65535 the threshold is 32767,
                                // so after 40000 unacknowledged bytes a window update of 40000 is
                                // sent and recorded in readWindow. No update is sent while an
                                // error is pending.
                                long unacknowledged = state.readWindow.unacknowledged();
                                // Acknowledge once half of the window has been consumed
                                if (errorException == null && unacknowledged >= state.connection.settings.initialWindowSize() / 2) {
                                    state.connection.sendWindowUpdate(state.id, unacknowledged);
                                    WindowCounters.update(state.readWindow, 0L, unacknowledged, 1);
                                }
                                retry = false;
                            } else {
                                if (!this.finished && errorException == null) {
                                    try {
                                        // wait releases the stream lock until notified; the loop
                                        // then checks closed, errors and the buffer again.
                                        state.wait();
                                    } catch (InterruptedException unused) {
                                        // The interrupt flag is restored before throwing so
                                        // callers can still see it.
                                        Thread.currentThread().interrupt();
                                        throw new InterruptedIOException();
                                    }
                                } else {
                                    retry = false;
                                }
                                read = -1;
                            }
                        } finally {
                            if (timed) {
                                state.readTimeout.exit();
                            }
                        }
                    }
                    Objects.requireNonNull(this.stream.connection.flowControlListener);
                } while (retry);
                // read is -1 only when nothing was buffered and the loop stopped because the
                // source is finished or an error is pending. A pending error is thrown in
                // preference to returning end of stream.
                if (read != -1) {
                    return read;
                }
                if (errorException != null) {
                    throw errorException;
                }
                return -1;
            }
            // A negative byteCount is reported through Failures.illegalArgument.
            Failures.illegalArgument("byteCount < 0: " + byteCount);
            return 0L;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
