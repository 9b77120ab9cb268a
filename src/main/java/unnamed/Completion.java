package unnamed;

/** A mutable flag shared between a scheduler and the task it runs: true once the task is done. */
public final class Completion {
    public boolean done;
}
