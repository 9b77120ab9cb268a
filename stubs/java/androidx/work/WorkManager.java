// Stand-in for WorkManager's WorkManager: unique work enqueued, cancelled and observed in memory; running the worker is the host's part (tests call doWork).
package androidx.work;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.WorkData;
import unnamed.WorkState;
import unnamed.WorkStatus;

public final class WorkManager {
    private static WorkManager instance;
    private final Map<String, MutableLiveData<List<WorkStatus>>> uniqueWork = new HashMap<>();

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManager();
        }
        return instance;
    }

    /** ExistingWorkPolicy.KEEP: while work of this name is unfinished nothing new is enqueued. */
    public synchronized void enqueueUniqueWork(String uniqueName, Class<? extends Worker> workerClass, WorkData inputData) {
        MutableLiveData<List<WorkStatus>> work = getWorkInfosForUniqueWorkLiveData(uniqueName);
        List<WorkStatus> statuses = work.getValue();
        if (statuses != null) {
            for (WorkStatus status : statuses) {
                if (!status.state.isFinished()) {
                    return;
                }
            }
        }
        WorkData empty = new WorkData(Map.of());
        work.postValue(List.of(new WorkStatus(UUID.randomUUID(), WorkState.ENQUEUED, empty, empty)));
    }

    public synchronized void cancelUniqueWork(String uniqueName) {
        MutableLiveData<List<WorkStatus>> work = getWorkInfosForUniqueWorkLiveData(uniqueName);
        List<WorkStatus> statuses = work.getValue();
        if (statuses == null) {
            return;
        }
        List<WorkStatus> cancelled = new ArrayList<>();
        for (WorkStatus status : statuses) {
            cancelled.add(status.state.isFinished() ? status
                    : new WorkStatus(status.id, WorkState.CANCELLED, status.outputData, new WorkData(Map.of())));
        }
        work.postValue(cancelled);
    }

    public synchronized MutableLiveData<List<WorkStatus>> getWorkInfosForUniqueWorkLiveData(String uniqueName) {
        return uniqueWork.computeIfAbsent(uniqueName, name -> new MutableLiveData<>());
    }
}
