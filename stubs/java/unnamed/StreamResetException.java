// Stand-in for OkHttp's StreamResetException: only the members Ramblr calls.
package unnamed;

import java.io.IOException;

public final class StreamResetException extends IOException {
    public StreamResetException(Object errorCode) {
        super("stream was reset: " + errorCode);
    }
}
