/*
 * Launcher state made of an activity result registry and the string key given at construction.
 */
package unnamed;

import androidx.activity.result.ActivityResultRegistry;

public final class ResultLauncherHolder extends ResultLauncherBase {
    public final ActivityResultRegistry registry;
    public final String key;

    public ResultLauncherHolder(ActivityResultRegistry registry, String key, ActivityResultContract contract) {
        this.registry = registry;
        this.key = key;
    }
}
