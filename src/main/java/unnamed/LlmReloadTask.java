package unnamed;

/** Runs on the LLM executor after a cleanup model was installed while another model is loaded. */
public final class LlmReloadTask implements Runnable {
    @Override
    public void run() {
        throw new UnsupportedOperationException("unwritten");
    }
}
