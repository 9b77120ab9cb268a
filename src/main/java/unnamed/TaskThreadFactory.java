package unnamed;

import java.util.concurrent.ThreadFactory;

/** Names the threads of the app's single-thread executors (kind 8: the local LLM's). */
public final class TaskThreadFactory implements ThreadFactory {
    public final byte kind;

    public TaskThreadFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, kind == 8 ? "ramblr-llm" : "ramblr-background");
    }
}
