// Stand-in for OkHttp's Http2Stream.StreamTimeout (an okio AsyncTimeout): only the members Ramblr calls.
package unnamed;

public final class StreamTimeout extends Timeout {
    public void enter() {
        throw new UnsupportedOperationException("unwritten");
    }

    public void exit() {
        throw new UnsupportedOperationException("unwritten");
    }
}
