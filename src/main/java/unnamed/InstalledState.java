package unnamed;

/** Download state: the model is installed. */
public final class InstalledState {
    public static final InstalledState INSTANCE = new InstalledState();

    private InstalledState() {
    }
}
