// Stand-in for WorkManager's WorkerParameters: only the members Ramblr uses.
package androidx.work;

import java.util.UUID;

import unnamed.WorkData;
import unnamed.WorkProgressUpdater;
import unnamed.WorkForegroundUpdater;

/**
 * Holds a worker's id, input, attempt count and updaters, all fixed at construction.
 */
public final class WorkerParameters {
    public final UUID mId;
    public final WorkData mInputData;
    public final int mRunAttemptCount;
    public final WorkProgressUpdater mProgressUpdater;
    public final WorkForegroundUpdater mForegroundUpdater;

    public WorkerParameters(UUID id, WorkData inputData, int runAttemptCount, WorkProgressUpdater progressUpdater,
                            WorkForegroundUpdater foregroundUpdater) {
        this.mId = id;
        this.mInputData = inputData;
        this.mRunAttemptCount = runAttemptCount;
        this.mProgressUpdater = progressUpdater;
        this.mForegroundUpdater = foregroundUpdater;
    }
}
