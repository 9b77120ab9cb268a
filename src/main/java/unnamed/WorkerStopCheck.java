package unnamed;

import com.norlebex.ramblr.ModelDownloadWorker;

import kotlin.jvm.functions.Function0;

/** Answers whether the download worker has been stopped (its stop reason is no longer -256). */
public final class WorkerStopCheck implements Function0<Boolean> {
    public final ModelDownloadWorker worker;

    public WorkerStopCheck(ModelDownloadWorker worker) {
        this.worker = worker;
    }

    @Override
    public Boolean invoke() {
        return worker.mStopReason.get() != -256;
    }
}
