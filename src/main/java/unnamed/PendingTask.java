package unnamed;

/** A task posted with a delay on a DelayedTaskHost's handler. */
public final class PendingTask implements Runnable {
    public final Runnable action;

    public PendingTask(Runnable action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.run();
    }
}
