package unnamed;

import org.json.JSONObject;

import java.util.Map;

import kotlin.jvm.functions.Function0;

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
    public final Function0 clock;
    public final ResultCallback parser;
    public final JSONObject body;
    public final HttpClient client;
    public final String url;
    public final Map headers;
    public final ResultCallback retryTransform;

    public ResponseCallback(boolean untracked, CancellationToken cancelToken, RequestTracker tracker, ContentIdentity identity, Long requestId, CleanupContext next, long deadline, Function0 clock, ResultCallback parser, JSONObject body, HttpClient client, String url, Map headers, ResultCallback retryTransform) {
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
        RawResponse raw = (RawResponse) response;
        if (this.requestId != null) {
            // The request is answered, so it stops being the newest in flight for its identity.
            synchronized (RequestTracker.LOCK) {
                if (this.requestId.equals(RequestTracker.active.get(this.identity.digest))) {
                    RequestTracker.active.remove(this.identity.digest);
                }
            }
        }
        if (!this.untracked && this.tracker != null && this.identity != null && rejectsTemperature(raw)) {
            // Learned once per identity; the same text goes out again without the temperature and
            // its answer is handled as usual.
            this.tracker.markUnsupported(this.identity);
            JSONObject retryBody = (JSONObject) this.retryTransform.invoke(this.body);
            HttpClient.post(this.url, this.headers, retryBody.toString(), new RetryPolicy(this.deadline - ((Number) this.clock.invoke()).longValue()),
                    this.cancelToken, new ResponseCallback(true, this.cancelToken, this.tracker, this.identity, null, this.next,
                    this.deadline, this.clock, this.parser, retryBody, this.client, this.url, this.headers, this.retryTransform));
            return UnitValue.INSTANCE;
        }
        this.next.invoke(CleanupUtils.toUiResult(raw, this.parser));
        return UnitValue.INSTANCE;
    }

    /** An HTTP 400 whose body names the temperature parameter. */
    private static boolean rejectsTemperature(RawResponse raw) {
        return raw instanceof HttpErrorResponse && ((HttpErrorResponse) raw).statusCode == 400
                && ((HttpErrorResponse) raw).body.toLowerCase(java.util.Locale.ROOT).contains("temperature");
    }
}
