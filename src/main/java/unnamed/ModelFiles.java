package unnamed;

import android.content.Context;

import com.norlebex.ramblr.CleanupActivity;

import java.io.File;

/** Where downloaded models live on the device, and the status line a model row shows. */
public final class ModelFiles {
    private ModelFiles() {
    }

    /** The installed model file of this kind, or null when none is there. */
    public static File findModelFile(Context context, ModelKind kind) {
        throw new UnsupportedOperationException("unwritten");
    }

    public static String statusOf(CleanupActivity activity, ModelSpec model) {
        throw new UnsupportedOperationException("unwritten");
    }
}
