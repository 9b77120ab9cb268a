// Stand-in for WorkManager's Worker: only the members Ramblr uses.
package androidx.work;

import android.content.Context;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.WorkData;

public abstract class Worker extends ListenableWorker {
    public final Context mAppContext;
    public final WorkerParameters mWorkerParams;
    /** -256 while the worker has not been stopped, else the stop reason. */
    public final AtomicInteger mStopReason = new AtomicInteger(-256);

    public Worker(Context appContext, WorkerParameters workerParams) {
        this.mAppContext = appContext;
        this.mWorkerParams = workerParams;
    }

    public abstract Result doWork();

    public final Future<Object> setProgressAsync(WorkData data) {
        return mWorkerParams.mProgressUpdater.updateProgress(mAppContext, mWorkerParams.mId, data);
    }
}
