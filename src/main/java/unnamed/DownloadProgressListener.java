package unnamed;

import com.norlebex.ramblr.ModelDownloadWorker;

/**
 * Receives one model download's states (progress, verifying, installed, failed): reports progress
 * to WorkManager and the foreground notification, and records a failure in failure.c.
 */
public final class DownloadProgressListener {
    public final er0 lastNotifiedPercent;
    public final ModelDownloadWorker worker;
    public final er0 lastPercent;
    public final String archive;
    public final ModelSpec spec;
    public final gr0 failure;

    public DownloadProgressListener(er0 lastNotifiedPercent, ModelDownloadWorker worker, er0 lastPercent, String archive,
                                    ModelSpec spec, gr0 failure) {
        this.lastNotifiedPercent = lastNotifiedPercent;
        this.worker = worker;
        this.lastPercent = lastPercent;
        this.archive = archive;
        this.spec = spec;
        this.failure = failure;
    }

    public void onStateChanged(Object state) {
        throw new UnsupportedOperationException("unwritten");
    }
}
