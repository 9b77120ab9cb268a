package unnamed;

import java.io.File;
import java.util.List;

/** Transcription through Gemini generateContent with the audio inline. */
public final class GeminiTranscriber {
    private GeminiTranscriber() {
    }

    /** defaultsMask marks the parameters that take their default value (Kotlin's $default mask). */
    public static void transcribe(File audioFile, String apiKey, String model, CallCanceller canceller, List terms, String language, String prompt, ResultCallback onResult, int defaultsMask) {
        throw new UnsupportedOperationException("unwritten");
    }
}
