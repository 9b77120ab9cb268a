package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells the rest of the app that a model of some kind has just been installed. */
public final class ModelInstallEvents {
    /** Called with the ModelKind of each installed model. */
    public static final List<ResultCallback> listeners = new CopyOnWriteArrayList<>();

    private ModelInstallEvents() {
    }

    public static void publish(ModelKind kind) {
        for (ResultCallback listener : listeners) {
            listener.invoke(kind);
        }
    }
}
