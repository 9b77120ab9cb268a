package unnamed;

import java.util.List;

/** Sends a Gemini transcription request again after an overload; the retry counts as the next attempt. */
public final class RetryRequest implements Runnable {
    public final int requestId;
    public final int attempt;
    public final GeminiRequest request;
    public final ResultCallback callback;
    public final CallTracker callTracker;
    public final String prompt;
    public final String modelName;
    public final List stopPhrases;
    public final List retryDelays;

    public RetryRequest(int requestId, int attempt, GeminiRequest request, ResultCallback callback, CallTracker callTracker, String prompt, String modelName, List stopPhrases, List retryDelays) {
        this.requestId = requestId;
        this.attempt = attempt;
        this.request = request;
        this.callback = callback;
        this.callTracker = callTracker;
        this.prompt = prompt;
        this.modelName = modelName;
        this.stopPhrases = stopPhrases;
        this.retryDelays = retryDelays;
    }

    /** Sends the request again; its reply is handled as attempt + 1, so the retries run out. */
    @Override
    public void run() {
        GeminiClient.enqueue(this.request, this.callTracker, new GeminiResponseCallback(this.attempt + 1, this.requestId,
                this.request, this.callback, this.callTracker, this.prompt, this.modelName, this.stopPhrases, this.retryDelays));
    }
}
