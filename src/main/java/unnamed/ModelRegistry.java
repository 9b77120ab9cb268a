package unnamed;

import android.content.Context;

import java.io.File;
import java.util.List;

/**
 * Resolves a selected model name to a catalog entry and finds that model on disk.
 */
public final class ModelRegistry {
    /** The cleanup model used when none is selected. */
    public static final ModelSpec defaultSpec = defaultCleanupSpec();

    private ModelRegistry() {
    }

    private static ModelSpec defaultCleanupSpec() {
        throw new UnsupportedOperationException("unwritten");
    }

    /** The entry of models named name, or the fallback's model when none matches. */
    public static ModelSpec lookup(List<ModelSpec> models, String name, ContextProvider fallback) {
        throw new UnsupportedOperationException("unwritten");
    }

    /** The model's downloaded files, or null when it is not on the device. */
    public static File locate(Context context, ModelSpec model) {
        throw new UnsupportedOperationException("unwritten");
    }
}
