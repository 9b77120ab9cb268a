package unnamed;

import com.norlebex.ramblr.LlamaCppInference;

/**
 * Runs on the LLM executor after a cleanup model was installed while another model is loaded:
 * closes the loaded model, so the next cleanup loads the installed one.
 */
public final class LlmReloadTask implements Runnable {
    @Override
    public void run() {
        LlamaCppInference loaded = LlmRuntime.current;
        LlmRuntime.current = null;
        if (loaded != null) {
            loaded.close();
        }
    }
}
