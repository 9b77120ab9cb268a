/*
 * Turns one HTTP reply from a Gemini generate request into a TranscriptResult for the callback. It
 * unregisters the call, reads the body, extracts text from the first candidate, blanks output that
 * OutputFilter rejects, and retries failures that look transient. Retries are scheduled on
 * GeminiClient.RETRY_EXECUTOR as a RetryRequest carrying the same request, prompt, model, stop
 * phrases and delay list. attempt indexes into the delay list. Transport failures go straight to
 * the callback with the exception message.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GeminiResponseCallback implements ResponseListener {
    public final CallTracker callTracker;
    public final ResultCallback callback;
    public final List stopPhrases;
    public final String prompt;
    /**
     * Index into retryDelays for the next retry; once it reaches the list size, no more retries
     * are scheduled.
     */
    public final int attempt;
    /**
     * Delays in milliseconds, one for each allowed retry.
     */
    public final List retryDelays;
    public final String modelName;
    public final int requestId;
    public final GeminiRequest request;

    public GeminiResponseCallback(int attempt, int requestId, GeminiRequest request, ResultCallback callback, CallTracker callTracker, String prompt, String modelName, List stopPhrases, List retryDelays) {
        this.callTracker = callTracker;
        this.callback = callback;
        this.stopPhrases = stopPhrases;
        this.prompt = prompt;
        this.attempt = attempt;
        this.retryDelays = retryDelays;
        this.modelName = modelName;
        this.requestId = requestId;
        this.request = request;
    }

    @Override // unnamed.ResponseListener
    public final void onResponse(HttpCall call, HttpResponse response) {
        // The call is removed from the tracker before any parsing, on the success path and the
        // failure path alike.
        this.callTracker.remove(call);
        Object body;
        try {
            body = response.body.string();
        } catch (IOException e2) {
            // A read failure is kept as a ResultFailure value, so exceptionOrNull below can tell
            // it apart from a body string.
            body = new ResultFailure(e2);
        }
        Throwable failure = Results.exceptionOrNull(body);
        ResultCallback callback = this.callback;
        if (failure == null) {
            String json = (String) body;
            Objects.requireNonNull(json);
            TranscriptResult result;
            try {
                JSONObject object = new JSONObject(json);
                if (object.has("candidates")) {
                    JSONArray candidates = object.getJSONArray("candidates");
                    // An empty candidates array is an error; otherwise only the first candidate is
                    // read.
                    if (candidates.length() == 0) {
                        result = new TranscriptResult(null, "No candidates in response");
                    } else {
                        JSONObject candidate = candidates.getJSONObject(0);
                        JSONObject content = candidate.optJSONObject("content");
                        JSONArray parts;
                        if (content != null) {
                            parts = content.optJSONArray("parts");
                        } else {
                            parts = null;
                        }
                        String text;
                        if (parts != null) {
                            IntRange range = AppUtilsKt.createIntRange(0, parts.length());
                            ArrayList partObjects = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
                            Iterator iterator = range.iterator();
                            while (((IntProgressionIterator) iterator).hasNext) {
                                partObjects.add(parts.getJSONObject(((IntProgressionIterator) iterator).nextInt()));
                            }
                            ArrayList textParts = new ArrayList<>();
                            int size = partObjects.size();
                            int index = 0;
                            while (index < size) {
                                Object part = partObjects.get(index);
                                index++;
                                if (((JSONObject) part).has("text")) {
                                    textParts.add(part);
                                }
                            }
                            // Parts that have a text field are joined with no separator, each
                            // rendered by SimpleLambda; parts without text are skipped.
                            text = CollectionsKt.joinToString(textParts, "", "", "", -1, "...", new SimpleLambda());
                        } else {
                            text = null;
                        }
                        // Non-blank text is trimmed. No text with finishReason STOP is an empty
                        // success rather than an error.
                        if (text != null && !StringsKt.isBlank(text)) {
                            result = new TranscriptResult(StringsKt.trim(text).toString(), null);
                        } else if (Intrinsics.areEqual(candidate.optString("finishReason"), "STOP")) {
                            result = new TranscriptResult("", null);
                        } else {
                            result = new TranscriptResult(null, "No text content in response");
                        }
                    }
                } else if (object.has("error")) {
                    result = new TranscriptResult(null, object.getJSONObject("error").optString("message", "Unknown Gemini error"));
                } else {
                    result = new TranscriptResult(null, "Unknown response");
                }
            } catch (Exception e1) {
                // Any exception while parsing, such as malformed JSON, becomes an error result
                // carrying its message, or Parse error when the message is null.
                String message = e1.getMessage();
                result = new TranscriptResult(null, message == null ? "Parse error" : message);
            }
            List stopPhrases = this.stopPhrases;
            String prompt = this.prompt;
            // Output rejected by OutputFilter becomes empty text rather than an error, so it is
            // delivered without a retry.
            if (OutputFilter.shouldDiscard(result.text, stopPhrases, prompt)) {
                result = new TranscriptResult("", null);
            }
            // The status code matters only when there is no text: a reply with text is delivered
            // even with a 5xx code.
            if (result.text == null) {
                int code = response.code;
                // Server errors are retried; otherwise only "high demand" / "overloaded" messages are
                if (!ArraysKt.toSet(new Integer[]{500, 502, 503, 504}).contains(code)) {
                    String error = result.error;
                    if (error == null) {
                        callback.invoke(result);
                        return;
                    }
                    // Error text is lowercased with Locale.ROOT so the phrase check ignores case;
                    // a result with a null error is delivered as it is.
                    String lowerCase = error.toLowerCase(Locale.ROOT);
                    Objects.requireNonNull(lowerCase);
                    if (!StringsKt.contains(lowerCase, "high demand", false) && !StringsKt.contains(lowerCase, "overloaded", false)) {
                        callback.invoke(result);
                        return;
                    }
                }
                List delays = this.retryDelays;
                int size = delays.size();
                int attempt = this.attempt;
                String model = this.modelName;
                if (attempt < size) {
                    // Example: with delays [1000, 2000] and attempt 0, a retry is scheduled after
                    // 1000 ms, and the RetryRequest receives the current attempt value.
                    GeminiClient.RETRY_EXECUTOR.schedule(new RetryRequest(this.requestId, attempt, this.request, callback, this.callTracker, prompt, model, stopPhrases, delays), ((Number) delays.get(attempt)).longValue(), TimeUnit.MILLISECONDS);
                    return;
                }
                // The message reports attempt + 1, so attempt 2 reads tried 3 times.
                callback.invoke(new TranscriptResult(null, "Gemini model " + model + " is overloaded right now (tried " + ++attempt + " times). Try again in a minute or pick another transcription model."));
                return;
            }
            callback.invoke(result);
            return;
        }
        // A body read failure is reported with its message, and no retry is made.
        callback.invoke(new TranscriptResult(null, failure.getMessage()));
    }

    @Override // unnamed.ResponseListener
    public final void onFailure(HttpCall call, IOException iOException) {
        // Transport failures are not retried here, and the delivered message may be null.
        this.callTracker.remove(call);
        this.callback.invoke(new TranscriptResult(null, iOException.getMessage()));
    }
}
