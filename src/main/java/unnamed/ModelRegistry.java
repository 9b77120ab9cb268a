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

    /** The first cleanup model of the catalogue, or null while it lists none. */
    private static ModelSpec defaultCleanupSpec() {
        return ModelCatalog.cleanupModels.isEmpty() ? null : ModelCatalog.cleanupModels.get(0);
    }

    /** The entry of models named name, or the fallback's model when none matches. */
    public static ModelSpec lookup(List<ModelSpec> models, String name, ContextProvider fallback) {
        for (ModelSpec model : models) {
            if (model.archive.equals(name)) {
                return model;
            }
        }
        // Kind 1 falls back to the default cleanup model.
        return fallback.kind == 1 ? defaultSpec : null;
    }

    /** The model's downloaded files, or null when it is not on the device. */
    public static File locate(Context context, ModelSpec model) {
        if (model == null) {
            return null;
        }
        File dir = ModelDownloader.installTarget(context, model);
        if (model.fileName != null) {
            File file = new File(dir, model.fileName);
            return file.isFile() ? file : null;
        }
        String[] files = dir.list();
        return files != null && files.length > 0 ? dir : null;
    }
}
