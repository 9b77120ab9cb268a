package unnamed;

/** Holds the subscription whose current value a callback reads through. */
public final class TaskHolder {
    public final Subscription delegate;

    public TaskHolder(Subscription delegate) {
        this.delegate = delegate;
    }
}
