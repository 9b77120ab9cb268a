// Stand-in for OkHttp's HTTP/2 Settings: only the members Ramblr calls.
package unnamed;

public final class ConnectionSettings {
    public int initialWindowSize() {
        throw new UnsupportedOperationException("unwritten");
    }
}
