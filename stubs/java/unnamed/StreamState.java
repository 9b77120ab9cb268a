// Stand-in for OkHttp's Http2Stream: only the members Ramblr calls.
package unnamed;

import java.io.IOException;

public final class StreamState {
    public int id;
    public StreamConnection connection;
    public WindowCounters readWindow;
    public StreamSinkState sink;
    public StreamTimeout readTimeout;
    public IOException errorException;
    private Object errorCode;

    public synchronized Object errorCode() {
        return errorCode;
    }

    public void closeIfDone() {
        throw new UnsupportedOperationException("unwritten");
    }
}
