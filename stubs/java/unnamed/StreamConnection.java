// Stand-in for OkHttp's Http2Connection: only the members Ramblr calls.
package unnamed;

public final class StreamConnection {
    public ConnectionSettings settings;
    public Object flowControlListener;

    public void releaseWindow(long byteCount) {
        throw new UnsupportedOperationException("unwritten");
    }

    public void sendWindowUpdate(int streamId, long unacknowledgedBytes) {
        throw new UnsupportedOperationException("unwritten");
    }
}
