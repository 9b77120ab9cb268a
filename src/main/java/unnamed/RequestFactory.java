package unnamed;

import android.content.Context;

import java.util.Map;

/** Gives the RequestTracker and builds the ContentIdentity of a request. */
public final class RequestFactory {
    private RequestFactory() {
    }

    public static RequestTracker trackerFor(Context context) {
        throw new UnsupportedOperationException("unwritten");
    }

    /** Digest of (kind, url, headers, model, extra, alias). */
    public static ContentIdentity build(ProviderKind kind, String url, Map headers, String model, String extra, String alias) {
        throw new UnsupportedOperationException("unwritten");
    }
}
