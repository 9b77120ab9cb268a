package unnamed;

/** The first of a start/stop pair that runs once. */
public interface StartAction {
    void run();
}
