// Stand-in for OkHttp's Http2Connection: only the members Ramblr calls.
package unnamed;

public final class StreamConnection {
    public ConnectionSettings settings;
    /** FlowControlListener.None, the listener OkHttp uses when none is given: it ignores every change. */
    public Object flowControlListener = new Object();
    /** Bytes the application has read from all streams, and how many of them the peer was told of. */
    public final WindowCounters readBytes = new WindowCounters();
    /** The connection's output to the peer (the socket's sink), which takes the frames in HTTP/2 wire format. */
    private final Sink peer;

    public StreamConnection(ConnectionSettings settings, Sink peer) {
        this.settings = settings;
        this.peer = peer;
    }

    /** Counts bytes read (or discarded) on the connection; half a window unacknowledged sends an update for stream 0. */
    public void releaseWindow(long byteCount) {
        WindowCounters.update(readBytes, byteCount, 0L, 2);
        long unacknowledged = readBytes.unacknowledged();
        if (unacknowledged >= settings.initialWindowSize() / 2) {
            sendWindowUpdate(0, unacknowledged);
            WindowCounters.update(readBytes, 0L, unacknowledged, 1);
        }
    }

    /** Writes a WINDOW_UPDATE frame to the peer: length 4, type 8, no flags, the stream id, then the increment. */
    public void sendWindowUpdate(int streamId, long unacknowledgedBytes) {
        Buffer frame = new Buffer();
        frame.writeByte(0);
        frame.writeByte(0);
        frame.writeByte(4);
        frame.writeByte(8);
        frame.writeByte(0);
        frame.writeInt(streamId & 0x7fffffff);
        frame.writeInt((int) unacknowledgedBytes);
        synchronized (peer) {
            peer.write(frame, frame.size);
            peer.flush();
        }
    }
}
