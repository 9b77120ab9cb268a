// Stand-in for OkHttp's Http2Stream: only the members Ramblr calls.
package unnamed;

import java.io.IOException;

public final class StreamState {
    public int id;
    public StreamConnection connection;
    public WindowCounters readWindow = new WindowCounters();
    public StreamSinkState sink = new StreamSinkState();
    public StreamTimeout readTimeout = new StreamTimeout(this);
    public IOException errorException;
    /** The response body's source, which may hold up to one initial window of unread bytes. */
    public final MultiplexedSource source;
    private Object errorCode;

    public StreamState(int id, StreamConnection connection, boolean inFinished) {
        this.id = id;
        this.connection = connection;
        this.source = new MultiplexedSource(this, connection.settings.initialWindowSize(), inFinished);
    }

    public synchronized Object errorCode() {
        return errorCode;
    }

    /** Ends the stream with errorCode (the peer's reset, or our own cancel); waiting readers wake up. */
    public synchronized void close(Object errorCode) {
        if (this.errorCode == null) {
            this.errorCode = errorCode;
            notifyAll();
        }
    }

    /**
     * The payload of a DATA frame arrives: it goes to the source's read buffer, unless the source is
     * closed or the payload would overfill the window (then the stream is reset).
     */
    public void receiveData(Buffer frame, long length, boolean inFinished) {
        source.receiveBuffer.write(frame, length);
        long discarded = 0L;
        boolean flowControlError;
        synchronized (this) {
            flowControlError = source.readBuffer.size + length > source.maxByteCount;
            if (source.closed || flowControlError) {
                discarded = source.receiveBuffer.size;
                source.receiveBuffer.clear();
            } else {
                source.readBuffer.write(source.receiveBuffer, source.receiveBuffer.size);
            }
            if (inFinished) {
                source.finished = true;
            }
            notifyAll();
        }
        if (flowControlError) {
            close("FLOW_CONTROL_ERROR");
        }
        if (discarded > 0) {
            connection.releaseWindow(discarded);
        }
    }

    /** Cancels the stream when its reader closed the source before the end while nothing more is sent. */
    public void closeIfDone() {
        boolean cancel;
        synchronized (this) {
            cancel = !source.finished && source.closed && (sink.finished || sink.closed);
        }
        if (cancel) {
            close("CANCEL");
        }
    }
}
