package unnamed;

import android.content.Context;

/** Loads the on-device recogniser from a model directory. */
public final class LocalModelLoader {
    private LocalModelLoader() {
    }

    /** The loaded recogniser, or null when loading failed. */
    public static LocalModel load(Context context, String modelPath) {
        throw new UnsupportedOperationException("unwritten");
    }
}
