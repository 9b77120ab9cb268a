package unnamed;

import android.app.Notification;

import com.norlebex.ramblr.ModelDownloadWorker;
import com.norlebex.ramblr.R;

import java.util.LinkedHashMap;
import java.util.Map;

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
        if (state instanceof DownloadingState) {
            DownloadingState downloading = (DownloadingState) state;
            if (downloading.totalBytes <= 0L) {
                return;
            }
            int percent = (int) (downloading.downloadedBytes * 100L / downloading.totalBytes);
            // WorkManager hears of each new percentage, the notification of every fifth.
            if (percent != lastPercent.c) {
                lastPercent.c = percent;
                Map<String, Object> progress = new LinkedHashMap<>();
                progress.put("phase", "downloading");
                progress.put("progress", percent / 100f);
                worker.setProgressAsync(new WorkData(progress));
            }
            if (percent >= lastNotifiedPercent.c + 5 || (percent == 100 && lastNotifiedPercent.c != 100)) {
                lastNotifiedPercent.c = percent;
                Notification notification = new Notification.Builder(worker.mAppContext, "model_downloads")
                        .setSmallIcon(R.drawable.ic_mic)
                        .setContentTitle("Downloading " + spec.displayName)
                        .setContentText(percent + "%")
                        .setProgress(100, percent, false)
                        .setOngoing(true)
                        .setOnlyAlertOnce(true)
                        .build();
                worker.showForegroundNotification(archive, notification);
            }
        } else if (state instanceof VerifyingState) {
            worker.setProgressAsync(new WorkData(Map.of("phase", "verifying")));
        } else if (state instanceof FailedState) {
            failure.c = state;
        }
    }
}
