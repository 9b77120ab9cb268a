package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function0;

/**
 * Runs the local cleanup model on one input under a deadline; returns the output text. The prompt
 * is the model's system message and the input its user message; modelName is the model file's
 * path (see ModelDownloadCall).
 */
public final class LocalInferenceCall implements Function0 {
    public final String modelName;
    public final String prompt;
    public final String input;
    public final long deadline;
    public final CancelCheck isCancelled;

    public LocalInferenceCall(String modelName, String prompt, String input, long deadline, CancelCheck isCancelled) {
        this.modelName = modelName;
        this.prompt = prompt;
        this.input = input;
        this.deadline = deadline;
        this.isCancelled = isCancelled;
    }

    @Override
    public Object invoke() {
        // The call may have waited for the model thread; a cleanup cancelled meanwhile never runs.
        if ((Boolean) this.isCancelled.invoke()) {
            throw new CancellationException("Cleanup cancelled");
        }
        return ModelDownloadCall.loaded(this.modelName).generate(this.prompt, this.input, this.deadline, null);
    }
}
