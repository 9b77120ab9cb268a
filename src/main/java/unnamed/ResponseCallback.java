package unnamed;

import org.json.JSONObject;

import java.util.Map;

/**
 * Handles the RawResponse of a cleanup request: on a temperature rejection it marks the identity
 * UNSUPPORTED and re-posts the body from retryTransform; otherwise it hands toUiResult to next.
 */
public final class ResponseCallback implements ResultCallback {
    public final boolean untracked;
    public final CancellationToken cancelToken;
    public final RequestTracker tracker;
    public final ContentIdentity identity;
    public final Long requestId;
    public final CleanupContext next;
    public final long deadline;
    public final d00 clock;
    public final ResultCallback parser;
    public final JSONObject body;
    public final HttpClient client;
    public final String url;
    public final Map headers;
    public final ResultCallback retryTransform;

    public ResponseCallback(boolean untracked, CancellationToken cancelToken, RequestTracker tracker, ContentIdentity identity, Long requestId, CleanupContext next, long deadline, d00 clock, ResultCallback parser, JSONObject body, HttpClient client, String url, Map headers, ResultCallback retryTransform) {
        this.untracked = untracked;
        this.cancelToken = cancelToken;
        this.tracker = tracker;
        this.identity = identity;
        this.requestId = requestId;
        this.next = next;
        this.deadline = deadline;
        this.clock = clock;
        this.parser = parser;
        this.body = body;
        this.client = client;
        this.url = url;
        this.headers = headers;
        this.retryTransform = retryTransform;
    }

    @Override
    public Object invoke(Object response) {
        throw new UnsupportedOperationException("unwritten");
    }
}
