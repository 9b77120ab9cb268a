package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

/** Gemini REST client: reply parsing and the executor that schedules transcription retries. */
public final class GeminiClient {
    public static final GeminiClient INSTANCE = new GeminiClient();
    public static final ScheduledExecutorService RETRY_EXECUTOR = Executors.newSingleThreadScheduledExecutor();

    private GeminiClient() {
    }

    /** Reads candidates[0].content.parts[].text, or error.message as the error. */
    public ApiError parseResponse(String body) {
        return OpenAiClient.replyOf("Gemini", body, reply -> {
            JSONArray candidates = reply.optJSONArray("candidates");
            JSONObject content = candidates == null || candidates.length() == 0 ? null : candidates.getJSONObject(0).optJSONObject("content");
            JSONArray parts = content == null ? null : content.optJSONArray("parts");
            if (parts == null) {
                return null;
            }
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < parts.length(); i++) {
                text.append(parts.getJSONObject(i).optString("text"));
            }
            return text.toString();
        });
    }

    /**
     * Sends a transcription request on a request thread and reports to listener, as OkHttp's
     * Call.enqueue does; the call is in tracker while it runs. Transcription uploads get the
     * transcription client's 120 s read timeout.
     */
    public static void enqueue(GeminiRequest request, CallTracker tracker, ResponseListener listener) {
        HttpURLConnection[] open = new HttpURLConnection[1];
        HttpCall call = () -> {
            if (open[0] != null) {
                open[0].disconnect();
            }
        };
        tracker.add(call);
        HttpClient.REQUESTS.execute(() -> {
            HttpClient.Reply reply;
            try {
                reply = HttpClient.exchange(request.url, request.headers, request.body.getBytes(StandardCharsets.UTF_8), 120000, open);
            } catch (IOException e) {
                listener.onFailure(call, e);
                return;
            }
            listener.onResponse(call, new HttpResponse(reply.code, () -> reply.body));
        });
    }
}
