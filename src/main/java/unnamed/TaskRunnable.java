package unnamed;

/** Runs a callback as a Runnable, for posting it to a Handler. */
public final class TaskRunnable implements Runnable {
    public final ValueProvider task;
    public final byte kind;

    public TaskRunnable(ValueProvider task, byte kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        task.execute();
    }
}
