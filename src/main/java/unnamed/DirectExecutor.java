package unnamed;

import java.util.concurrent.Executor;

public enum DirectExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable runnable) {
        runnable.getClass();
        runnable.run();
    }

    @Override
    public String toString() {
        return "DirectExecutor";
    }
}
