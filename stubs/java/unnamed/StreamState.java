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
