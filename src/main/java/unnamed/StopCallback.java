package unnamed;

/** The second of a start/stop pair that runs once. */
public interface StopCallback {
    void run();
}
