// Stand-in for WorkManager's WorkManager: unique work kept in the work database, run on a background thread with real WorkerParameters; RUNNING with each stored progress, then SUCCEEDED or FAILED with the output, reach the observers; Retry runs the work again, cancelUniqueWork stops it.
package androidx.work;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.work.ListenableWorker.Result;
import androidx.work.impl.WorkDatabase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppUtilsKt;
import unnamed.DatabaseParams;
import unnamed.OrderedExecutor;
import unnamed.RoomTasks;
import unnamed.SwitchCallback;
import unnamed.WorkData;
import unnamed.WorkProgressUpdater;
import unnamed.WorkSpec;
import unnamed.WorkState;
import unnamed.WorkStatus;
import unnamed.WorkTaskExecutor;
import unnamed.WorkForegroundUpdater;

/**
 * Keeps one status per unique name in LiveData, writes each state change to the work database and
 * runs each worker on a pooled thread. A run's result is applied on the ordered executor that
 * carries its progress writes, so queued progress is posted before the final state.
 */
public final class WorkManager {
    private static final WorkData EMPTY = new WorkData(Map.of());
    /** WorkInfo.STOP_REASON_CANCELLED_BY_APP. */
    private static final int STOP_REASON_CANCELLED_BY_APP = 1;
    private static WorkManager instance;

    private final Context context;
    /** The task executor's thread: database tasks, progress and foreground updates. */
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private final ExecutorService workerThreads = Executors.newCachedThreadPool();
    private final WorkDatabase database;
    private final Map<String, MutableLiveData<List<WorkStatus>>> uniqueWork = new HashMap<>();
    private final Map<String, Worker> running = new HashMap<>();

    private WorkManager(Context context) {
        this.context = context;
        this.database = AppUtilsKt.buildDatabase(context, new DatabaseParams(background, null)).database;
    }

    /** One per application (Robolectric gives each test its own). */
    public static synchronized WorkManager getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new WorkManager(application);
        }
        return instance;
    }

    /** ExistingWorkPolicy.KEEP: while work of this name is unfinished nothing new is enqueued. */
    public synchronized void enqueueUniqueWork(String uniqueName, Class<? extends Worker> workerClass, WorkData inputData) {
        WorkStatus current = current(uniqueName);
        if (current != null && !current.state.isFinished()) {
            return;
        }
        WorkSpec row = new WorkSpec();
        UUID id = UUID.randomUUID();
        row.id = id.toString();
        RoomTasks.execute(database, false, true, new SwitchCallback(database.workSpecDao(), row, (byte) 3));
        post(uniqueName, new WorkStatus(id, WorkState.ENQUEUED, EMPTY, EMPTY));
        workerThreads.execute(() -> run(uniqueName, workerClass, id, inputData, 0));
    }

    /** Stops the running worker (its stop check turns true) and marks the work CANCELLED. */
    public synchronized void cancelUniqueWork(String uniqueName) {
        WorkStatus current = current(uniqueName);
        if (current == null || current.state.isFinished()) {
            return;
        }
        Worker worker = running.remove(uniqueName);
        if (worker != null) {
            worker.mStopReason.set(STOP_REASON_CANCELLED_BY_APP);
        }
        setState(current.id, WorkState.CANCELLED);
        post(uniqueName, new WorkStatus(current.id, WorkState.CANCELLED, current.outputData, EMPTY));
    }

    public synchronized MutableLiveData<List<WorkStatus>> getWorkInfosForUniqueWorkLiveData(String uniqueName) {
        return uniqueWork.computeIfAbsent(uniqueName, name -> new MutableLiveData<>());
    }

    /** One run of the work on a worker thread; its result is taken after the progress updates it queued. */
    private void run(String uniqueName, Class<? extends Worker> workerClass, UUID id, WorkData inputData, int runAttemptCount) {
        OrderedExecutor taskExecutor = new OrderedExecutor(background);
        // Each progress the worker stores reaches the observers, as Room's invalidation tracker makes it.
        WorkTaskExecutor progressExecutor = new WorkTaskExecutor(task -> taskExecutor.execute(() -> {
            task.run();
            publishProgress(uniqueName, id);
        }));
        WorkerParameters params = new WorkerParameters(id, inputData, runAttemptCount, new WorkProgressUpdater(database, progressExecutor),
                new WorkForegroundUpdater(new WorkTaskExecutor(taskExecutor)));
        Worker worker;
        try {
            worker = workerClass.getConstructor(Context.class, WorkerParameters.class).newInstance(context, params);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create " + workerClass.getName(), e);
        }
        synchronized (this) {
            WorkStatus current = current(uniqueName);
            if (!current.id.equals(id) || current.state.isFinished()) {
                return;
            }
            running.put(uniqueName, worker);
            setState(id, WorkState.RUNNING);
            post(uniqueName, new WorkStatus(id, WorkState.RUNNING, EMPTY, EMPTY));
        }
        Result result;
        try {
            result = worker.doWork();
        } catch (Exception e) {
            result = new Result.Failure();
        }
        Result outcome = result;
        taskExecutor.execute(() -> finish(uniqueName, workerClass, worker, inputData, runAttemptCount, outcome));
    }

    private synchronized void finish(String uniqueName, Class<? extends Worker> workerClass, Worker worker, WorkData inputData,
                                     int runAttemptCount, Result result) {
        UUID id = worker.mWorkerParams.mId;
        running.remove(uniqueName, worker);
        WorkStatus current = current(uniqueName);
        if (!current.id.equals(id) || current.state.isFinished()) {
            return;
        }
        if (result instanceof Result.Retry) {
            setState(id, WorkState.ENQUEUED);
            post(uniqueName, new WorkStatus(id, WorkState.ENQUEUED, EMPTY, EMPTY));
            // The work reruns at once here, whereas WorkManager waits the request's backoff delay
            // before the next attempt.
            workerThreads.execute(() -> run(uniqueName, workerClass, id, inputData, runAttemptCount + 1));
            return;
        }
        WorkData output = result instanceof Result.Failure ? ((Result.Failure) result).outputData : EMPTY;
        WorkState state = result instanceof Result.Success ? WorkState.SUCCEEDED : WorkState.FAILED;
        setState(id, state);
        RoomTasks.execute(database, false, true, new SwitchCallback(output, id.toString(), (byte) 18));
        post(uniqueName, new WorkStatus(id, state, output, EMPTY));
    }

    private synchronized void publishProgress(String uniqueName, UUID id) {
        WorkStatus current = current(uniqueName);
        WorkData progress = database.workProgressDao().getProgressForWorkSpecId(id.toString());
        if (progress != null && current.id.equals(id) && current.state == WorkState.RUNNING) {
            post(uniqueName, new WorkStatus(id, WorkState.RUNNING, EMPTY, progress));
        }
    }

    private WorkStatus current(String uniqueName) {
        List<WorkStatus> statuses = getWorkInfosForUniqueWorkLiveData(uniqueName).getValue();
        return statuses == null ? null : statuses.get(0);
    }

    private void setState(UUID id, WorkState state) {
        RoomTasks.execute(database, false, true, new SwitchCallback(state, id.toString(), (byte) 17));
    }

    private void post(String uniqueName, WorkStatus status) {
        getWorkInfosForUniqueWorkLiveData(uniqueName).postValue(List.of(status));
    }
}
