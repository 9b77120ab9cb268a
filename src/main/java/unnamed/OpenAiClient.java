package unnamed;

import java.util.List;

/** OpenAI-compatible chat client. */
public final class OpenAiClient {
    public static final OpenAiClient INSTANCE = new OpenAiClient();
    /** Model-name prefixes that reject an explicit temperature. */
    public static final List<String> MODELS_WITHOUT_TEMPERATURE = List.of();

    private OpenAiClient() {
    }

    /** The base URL normalised, or null when it is blank. */
    public static String baseUrlOrNull(String baseUrl) {
        throw new UnsupportedOperationException("unwritten");
    }

    /** Reads choices[0].message.content, or error.message as the error. */
    public ApiError parseResponse(String body) {
        throw new UnsupportedOperationException("unwritten");
    }
}
