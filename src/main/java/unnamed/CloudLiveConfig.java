package unnamed;

import java.util.List;

/** Settings for live cloud transcription: the Gemini key, model vocabulary and custom terms. */
public final class CloudLiveConfig {
    public final String apiKey;
    public final List modelVocabulary;
    public final List terms;

    public CloudLiveConfig(String apiKey, List modelVocabulary, List terms) {
        this.apiKey = apiKey;
        this.modelVocabulary = modelVocabulary;
        this.terms = terms;
    }
}
