package unnamed;

public interface Callback extends BaseFunction {
    /**
     * Run for side effects only. It takes no arguments and returns nothing.
     */
    void execute();
}
