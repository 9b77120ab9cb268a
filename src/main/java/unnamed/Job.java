package unnamed;

public abstract class Job {

    /**
     * The work itself. Subclasses may also override onDone, which does nothing here.
     */
    public abstract void run();

    /** Optional hook; does nothing by default. */
    public void onDone() {
    }
}
