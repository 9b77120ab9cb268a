package unnamed;

/** Runs the local cleanup model on one input under a deadline; returns the output text. */
public final class LocalInferenceCall implements d00 {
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
    public Object a() {
        throw new UnsupportedOperationException("unwritten");
    }
}
