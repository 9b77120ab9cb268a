// Stand-in for OkHttp's Response: only the members Ramblr calls.
package unnamed;

import java.io.IOException;

public final class HttpResponse {
    public final int code;
    public final Body body;

    public HttpResponse(int code, Body body) {
        this.code = code;
        this.body = body;
    }

    /** Stand-in for OkHttp's ResponseBody. */
    public interface Body {
        String string() throws IOException;
    }
}
