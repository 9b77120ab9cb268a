// Stand-in for OkHttp's Request (a Gemini request kept for re-sending): its URL, headers and JSON body.
package unnamed;

import java.util.Map;

public final class GeminiRequest {
    public final String url;
    public final Map headers;
    public final String body;

    public GeminiRequest(String url, Map headers, String body) {
        this.url = url;
        this.headers = headers;
        this.body = body;
    }
}
