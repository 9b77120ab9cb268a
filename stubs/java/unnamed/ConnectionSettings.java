// Stand-in for OkHttp's HTTP/2 Settings: only the members Ramblr calls.
package unnamed;

public final class ConnectionSettings {
    private final int initialWindowSize;

    /** initialWindowSize is the SETTINGS_INITIAL_WINDOW_SIZE this side announced. */
    public ConnectionSettings(int initialWindowSize) {
        this.initialWindowSize = initialWindowSize;
    }

    public int initialWindowSize() {
        return initialWindowSize;
    }
}
