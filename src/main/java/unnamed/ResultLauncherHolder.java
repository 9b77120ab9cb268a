package unnamed;

import androidx.activity.result.ActivityResultRegistry;

public final class ResultLauncherHolder extends ResultLauncherBase {
    public final ActivityResultRegistry source;
    public final String key;

    public ResultLauncherHolder(ActivityResultRegistry source, String key, ActivityResultContract elements) {
        this.source = source;
        this.key = key;
    }
}
