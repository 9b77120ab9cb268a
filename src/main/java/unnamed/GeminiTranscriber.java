package unnamed;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** Transcription through Gemini generateContent with the audio inline. */
public final class GeminiTranscriber {
    public static final String INSTRUCTION = "Transcribe this audio exactly as spoken. Reply with the transcript only.";
    /** Pauses before the retries of an overloaded model (GeminiResponseCallback). */
    public static final List<Long> RETRY_DELAYS = List.of(1000L, 2000L);
    private static final AtomicInteger requestIds = new AtomicInteger();

    private GeminiTranscriber() {
    }

    /**
     * Sends the audio inline to models/MODEL:generateContent; GeminiResponseCallback reads the
     * reply, retries an overloaded model and hands a TranscriptResult to onResult. defaultsMask
     * marks the parameters that take their default value (Kotlin's $default mask).
     */
    public static void transcribe(File audioFile, String apiKey, String model, CallCanceller canceller, List terms, String language, String prompt, ResultCallback onResult, int defaultsMask) {
        String instruction = INSTRUCTION + (language != null ? " The language is " + language + "." : "");
        String context = OpenAiTranscriber.promptWithTerms(prompt, terms);
        GeminiRequest request;
        try {
            JSONArray parts = new JSONArray()
                    .put(new JSONObject().put("text", context.isEmpty() ? instruction : instruction + "\n" + context))
                    .put(new JSONObject().put("inline_data", new JSONObject()
                            .put("mime_type", "audio/wav")
                            .put("data", Base64.encodeToString(Files.readAllBytes(audioFile.toPath()), Base64.NO_WRAP))));
            JSONObject body = new JSONObject().put("contents", new JSONArray().put(new JSONObject().put("role", "user").put("parts", parts)));
            request = new GeminiRequest("https://generativelanguage.googleapis.com/v1beta/models/" + model + ":generateContent",
                    Map.of("x-goog-api-key", apiKey), body.toString());
        } catch (IOException | JSONException e) {
            onResult.invoke(new TranscriptResult(null, "Couldn't read the audio: " + e.getMessage()));
            return;
        }
        GeminiResponseCallback callback = new GeminiResponseCallback(0, requestIds.incrementAndGet(), request, onResult,
                canceller.tracker, prompt, model, List.of(INSTRUCTION), RETRY_DELAYS);
        GeminiClient.enqueue(request, canceller.tracker, callback);
    }
}
