package unnamed;

import com.norlebex.ramblr.LlamaCppInference;

import kotlin.jvm.functions.Function0;

/**
 * Makes sure the local cleanup model is loaded before the first chunk runs. modelName is the path
 * of the downloaded model file, as the waterfall's local-model supplier gives it.
 */
public final class ModelDownloadCall implements Function0 {
    /** The file LlmRuntime.current was loaded from; touched only on the LLM thread. */
    private static String loadedPath;

    public final String modelName;

    public ModelDownloadCall(String modelName, byte kind) {
        this.modelName = modelName;
    }

    @Override
    public Object invoke() {
        return loaded(this.modelName);
    }

    /**
     * The runtime's model, loaded from modelPath unless it already is. A model closed elsewhere
     * (handle 0) or dropped from LlmRuntime is loaded again.
     */
    public static LlamaCppInference loaded(String modelPath) {
        LlamaCppInference model = LlmRuntime.current;
        if (model != null && model.handle != 0L && modelPath.equals(loadedPath)) {
            return model;
        }
        if (model == null) {
            model = new LlamaCppInference();
        }
        LlamaCppInference.load(model, modelPath);
        loadedPath = modelPath;
        LlmRuntime.current = model;
        return model;
    }
}
