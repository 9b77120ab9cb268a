package unnamed;

/** A task posted with a delay on a DelayedTaskHost's handler. */
public final class PendingTask implements Runnable {
    @Override
    public void run() {
        throw new UnsupportedOperationException("unwritten");
    }
}
