package unnamed;

public final class ResultLauncherHolder extends ResultLauncherBase {
    public final androidx.activity.result.a source;
    public final String key;

    public ResultLauncherHolder(androidx.activity.result.a source, String key, ActivityResultContract elements) {
        this.source = source;
        this.key = key;
    }
}
