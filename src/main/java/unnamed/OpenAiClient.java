package unnamed;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** OpenAI-compatible chat client. */
public final class OpenAiClient {
    public static final OpenAiClient INSTANCE = new OpenAiClient();
    /**
     * Model-name prefixes that reject an explicit temperature. The list the app shipped is not
     * part of this code; models outside it are learned through RequestTracker on their first rejection.
     */
    public static final List<String> MODELS_WITHOUT_TEMPERATURE = List.of();

    private OpenAiClient() {
    }

    /** The base URL trimmed and without trailing slashes, or null when it is blank. */
    public static String baseUrlOrNull(String baseUrl) {
        if (baseUrl == null || baseUrl.isBlank()) {
            return null;
        }
        String url = baseUrl.trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /** Reads choices[0].message.content, or error.message as the error. */
    public ApiError parseResponse(String body) {
        return replyOf("OpenAI-compatible provider", body, reply -> {
            JSONArray choices = reply.optJSONArray("choices");
            JSONObject message = choices == null || choices.length() == 0 ? null : choices.getJSONObject(0).optJSONObject("message");
            return message == null ? null : message.optString("content", null);
        });
    }

    /** Reads the text of one reply body. */
    interface TextReader {
        String read(JSONObject reply) throws Exception;
    }

    /**
     * The reply's text trimmed, or an error: error.message from the body, "<provider> returned an
     * empty response", or the parse failure.
     */
    static ApiError replyOf(String provider, String body, TextReader reader) {
        if (body == null || body.isBlank()) {
            return new ApiError(null, provider + " returned an empty response", null, null);
        }
        try {
            JSONObject reply = new JSONObject(body);
            JSONObject error = reply.optJSONObject("error");
            if (error != null && !error.optString("message").isBlank()) {
                return new ApiError(null, error.optString("message"), null, null);
            }
            String text = reader.read(reply);
            if (text == null || text.isBlank()) {
                return new ApiError(null, provider + " returned an empty response", null, null);
            }
            return new ApiError(text.trim(), null, null, null);
        } catch (Exception e) {
            return new ApiError(null, "Could not read the " + provider + " reply: " + e.getMessage(), null, null);
        }
    }
}
