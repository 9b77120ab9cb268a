// Stand-in for WorkManager's WorkProgress entity: a work's id and its latest progress.
package unnamed;

public final class WorkProgress {
    public final String workSpecId;
    public final WorkData progress;

    public WorkProgress(String workSpecId, WorkData progress) {
        this.workSpecId = workSpecId;
        this.progress = progress;
    }
}
