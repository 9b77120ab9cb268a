/*
 * Dispatches each download state by its runtime type, and ignores types it does not know. Byte
 * counts become a whole percentage that drives both WorkManager progress and the foreground
 * notification. The verifying and extracting states publish only a phase. The IntRef and ObjectRef
 * fields are shared with the caller, so the last percentages and any failure outlive each call.
 */
package unnamed;

import android.app.Notification;

import com.norlebex.ramblr.ModelDownloadWorker;
import com.norlebex.ramblr.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Ref;

/**
 * Receives one model download's states (progress, verifying, extracting, installed, failed):
 * reports progress to WorkManager and the foreground notification, and records a failure in
 * failure.element.
 */
public final class DownloadProgressListener {
    public final Ref.IntRef lastNotifiedPercent;
    public final ModelDownloadWorker worker;
    public final Ref.IntRef lastPercent;
    public final String archive;
    public final ModelSpec spec;
    public final Ref.ObjectRef failure;

    public DownloadProgressListener(Ref.IntRef lastNotifiedPercent, ModelDownloadWorker worker, Ref.IntRef lastPercent, String archive,
                                    ModelSpec spec, Ref.ObjectRef failure) {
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
            // A total of -1 (unknown) or 0 would give a negative percentage or divide by zero, so
            // such updates are dropped.
            if (downloading.totalBytes <= 0L) {
                return;
            }
            // The product is taken in long before the cast. For example, 536870912 of 2147483648
            // bytes gives 25.
            int percent = (int) (downloading.downloadedBytes * 100L / downloading.totalBytes);
            // WorkManager hears of each new percentage, the notification of every fifth.
            if (percent != lastPercent.element) {
                lastPercent.element = percent;
                Map<String, Object> progress = new LinkedHashMap<>();
                progress.put("phase", "downloading");
                // WorkManager gets a fraction, so 37 percent is sent as 0.37.
                progress.put("progress", percent / 100f);
                worker.setProgressAsync(new WorkData(progress));
            }
            // With 95 last notified, 98 is skipped but 100 is still shown. The second test shows
            // 100 once only.
            if (percent >= lastNotifiedPercent.element + 5 || (percent == 100 && lastNotifiedPercent.element != 100)) {
                lastNotifiedPercent.element = percent;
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
        } else if (state instanceof ExtractingState) {
            worker.setProgressAsync(new WorkData(Map.of("phase", "extracting")));
        } else if (state instanceof FailedState) {
            // A later FailedState replaces an earlier one in the shared ref.
            failure.element = state;
        }
    }
}
