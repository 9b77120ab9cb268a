// Stand-in for OkHttp's Http2Stream.FramingSink: only the members Ramblr calls.
package unnamed;

public final class StreamSinkState {
    public boolean finished;
    public boolean closed;
}
