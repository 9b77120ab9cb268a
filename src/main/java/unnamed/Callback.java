package unnamed;

public interface Callback extends p00 {
    /**
     * Run for side effects only. It takes no arguments and returns nothing.
     */
    void execute();
}
