package unnamed;

import com.norlebex.ramblr.LlamaCppInference;

import kotlin.jvm.functions.Function0;

/** Reads the next completion piece of a loaded model. */
public final class CompletionReader implements Function0<String> {
    public final LlamaCppInference inference;

    public CompletionReader(LlamaCppInference inference) {
        this.inference = inference;
    }

    @Override
    public String invoke() {
        return LlamaCppInference.readCompletion(inference);
    }
}
