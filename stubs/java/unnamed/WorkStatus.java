// Stand-in for WorkManager's WorkInfo: only the members Ramblr calls.
package unnamed;

import java.util.UUID;

public final class WorkStatus {
    public final UUID id;
    public final WorkState state;
    public final WorkData outputData;
    public final WorkData progress;

    public WorkStatus(UUID id, WorkState state, WorkData outputData, WorkData progress) {
        this.id = id;
        this.state = state;
        this.outputData = outputData;
        this.progress = progress;
    }
}
