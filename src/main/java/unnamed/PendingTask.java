package unnamed;

/** A task posted with a delay on a DelayedTaskHost's handler. */
public interface PendingTask extends Runnable {
}
