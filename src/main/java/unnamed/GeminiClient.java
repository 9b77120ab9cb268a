package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** Gemini REST client: reply parsing and the executor that schedules transcription retries. */
public final class GeminiClient {
    public static final GeminiClient INSTANCE = new GeminiClient();
    public static final ScheduledExecutorService RETRY_EXECUTOR = Executors.newSingleThreadScheduledExecutor();

    private GeminiClient() {
    }

    /** Reads candidates[0].content.parts[].text, or error.message as the error. */
    public ApiError parseResponse(String body) {
        throw new UnsupportedOperationException("unwritten");
    }
}
