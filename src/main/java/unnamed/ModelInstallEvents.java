package unnamed;

/** Tells the rest of the app that a model of some kind has just been installed. */
public final class ModelInstallEvents {
    private ModelInstallEvents() {
    }

    public static void publish(ModelKind kind) {
        throw new UnsupportedOperationException("unwritten");
    }
}
