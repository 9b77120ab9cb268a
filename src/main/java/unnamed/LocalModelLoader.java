package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;

/** Loads the on-device recogniser from a model directory. */
public final class LocalModelLoader {
    private LocalModelLoader() {
    }

    /** The loaded recogniser, or null when loading failed. */
    public static LocalModel load(Context context, String modelPath) {
        if (modelPath == null) {
            Log.w("LocalModelLoader", "No on-device model installed");
            return null;
        }
        try {
            return new LocalModel(SpeechEngine.load(new File(modelPath)));
        } catch (Exception e) {
            Log.w("LocalModelLoader", "Couldn't load the on-device model at " + modelPath, e);
            return null;
        }
    }
}
