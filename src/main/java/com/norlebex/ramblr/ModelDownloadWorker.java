/*
 * Runs as a WorkManager job that installs one model named by the "archive" input. It finds the
 * model spec in the catalog lists, checks free space, downloads into the cache directory and
 * verifies the SHA-256. A resumed download that fails verification is restarted once from scratch.
 * The model is then installed by atomic replace or by extraction. Each state change goes through a
 * DownloadProgressListener that also holds failureRef, from which the outcome is read afterwards.
 * On success it posts a notification, may reload the language model and tells the accessibility
 * service. On failure it either gives up with a notification or asks WorkManager to retry.
 */
package com.norlebex.ramblr;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import unnamed.ActionTask;
import unnamed.CapturingCallback;
import unnamed.ChecksumMismatchException;
import unnamed.DownloadProgressListener;
import unnamed.ErrorReporter;
import unnamed.ExtractingState;
import unnamed.FailedState;
import unnamed.InstallException;
import unnamed.InstalledState;
import unnamed.InsufficientStorageException;
import unnamed.LlmReloadTask;
import unnamed.LlmRuntime;
import unnamed.ModelCatalog;
import unnamed.ModelDownloader;
import unnamed.ModelInstallEvents;
import unnamed.ModelKind;
import unnamed.ModelSpec;
import unnamed.NonRetryableException;
import unnamed.NotificationBuilder;
import unnamed.StatelessCallback;
import unnamed.TextUtil;
import unnamed.WorkerStopCheck;
import unnamed.VerifyingState;
import unnamed.NotificationManagerCompat;
import unnamed.ListenableFutureKt;
import unnamed.WorkData;
import unnamed.WorkDataSerializer;
import unnamed.OrderedExecutor;
import unnamed.NotificationStyle;
import unnamed.WorkForegroundUpdater;
import unnamed.ForegroundInfo;
import unnamed.SetForegroundTask;

public final class ModelDownloadWorker extends Worker {
    /**
     * Reported only in the retry progress data; the give-up check compares the run attempt count
     * with 2, so runs 0, 1 and 2 make three attempts.
     */
    private static final int MAX_ATTEMPTS = 3;

    public ModelDownloadWorker(Context context, WorkerParameters params) {
        super(context, params);
        Objects.requireNonNull(context);
        Objects.requireNonNull(params);
    }

    @Override
    public final Result doWork() {
        try {
            Context context = this.mAppContext;
            WorkerParameters workerParameters = this.mWorkerParams;
            String name = workerParameters.mInputData.getString("archive");
            if (name == null) {
                // A missing input is a permanent failure carrying an error message, so WorkManager
                // does not retry it.
                return new Result.Failure(errorResult("Missing archive name"));
            }
            // The four catalogs are searched as one list, and the first spec whose archive equals
            // the input wins; an empty list or no match leaves obj null.
            List all = CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(ModelCatalog.transcriptionModels, ModelCatalog.streamingModels),
                    ModelCatalog.cleanupModels), ModelCatalog.vadModels);
            int size = all.size();
            int i = 0;
            Object obj;
            do {
                if (i >= size) {
                    obj = null;
                    break;
                }
                obj = all.get(i);
                i++;
            } while (!((ModelSpec) obj).archive.equals(name));
            ModelSpec spec = (ModelSpec) obj;
            if (spec == null) {
                return new Result.Failure(errorResult("Unknown model: ".concat(name)));
            }
            final String displayName = spec.displayName;
            Objects.requireNonNull(context);
            ((NotificationManager) context.getSystemService(NotificationManager.class)).createNotificationChannel(new NotificationChannel("model_downloads", "Model downloads", NotificationManager.IMPORTANCE_LOW));
            final Ref.IntRef lastPercent = new Ref.IntRef();
            // Both progress trackers start at -100, below any real percentage.
            lastPercent.element = -100;
            final Ref.IntRef lastNotifiedPercent = new Ref.IntRef();
            lastNotifiedPercent.element = -100;
            final Ref.ObjectRef failureRef = new Ref.ObjectRef();
            final WorkerStopCheck isStopped = new WorkerStopCheck(this);
            final DownloadProgressListener listener = new DownloadProgressListener(lastNotifiedPercent, this, lastPercent, name, spec, failureRef);
            String archive = spec.archive;
            String fileName = spec.fileName;
            // Sideload-only specs skip the download and fail at once with a FailedState.
            if (!ModelDownloader.isSideloadOnly(spec)) {
                String overrideUrl = spec.downloadUrl;
                // Without a per-spec URL, the address is built from the archive name plus
                // ".tar.bz2".
                String url = overrideUrl == null ? TextUtil.concat("https://github.com/k2-fsa/sherpa-onnx/releases/download/asr-models/", archive, ".tar.bz2") : overrideUrl;
                File cacheDir = context.getCacheDir();
                String archiveFileName = fileName == null ? archive.concat(".tar.bz2") : fileName;
                final File file = new File(cacheDir, archiveFileName);
                // Free space is checked on both the cache and files volumes, and the smaller of
                // the two is used.
                long min = Math.min(context.getCacheDir().getUsableSpace(), context.getFilesDir().getUsableSpace());
                final File extractDir = ModelDownloader.extractDir(context, spec);
                final File target = ModelDownloader.installTarget(context, spec);
                final VerifyingState verifying = VerifyingState.INSTANCE;
                final String sha256 = spec.sha256;
                final short sizeMb = spec.sizeMb;
                boolean deleteArchive = false;
                try {
                    final long existingLength = file.isFile() ? file.length() : 0L;
                    // Single files need about their own size; archives need room to extract.
                    long required = ((spec.isLlm || spec.isSingleFile) ? sizeMb * 120000000L / 100L : sizeMb * 3000000L) - existingLength;
                    if (required < 0L) {
                        required = 0L;
                    }
                    if (min < required) {
                        throw new InsufficientStorageException(required, min);
                    }
                    Ref.BooleanRef verifiedWhileDownloading = new Ref.BooleanRef();
                    // The callback gets the expected hash and the flag; when it sets the flag, the
                    // separate checksum pass is skipped.
                    ModelDownloader.download(url, file, isStopped, listener, new CapturingCallback(sha256, verifiedWhileDownloading, (byte) 8));
                    ModelDownloader.log("download complete for " + archive + " (" + file.length() + " bytes)");
                    // From here a failed verify deletes the archive in the finally block.
                    deleteArchive = true;
                    listener.onStateChanged(verifying);
                    boolean verified = false;
                    try {
                        if (!verifiedWhileDownloading.element) {
                            ModelDownloader.verifyChecksum(file, sha256);
                        }
                        ModelDownloader.log("checksum ok for " + archive);
                        verified = true;
                    } catch (ChecksumMismatchException mismatch) {
                        // A resumed download may be corrupt: start once more from an empty file.
                        if (existingLength <= 0L) {
                            throw mismatch;
                        }
                        file.delete();
                    }
                    if (!verified) {
                        // Kept false while re-downloading, so if this second download throws, the
                        // finally block keeps the partial file.
                        deleteArchive = false;
                        ModelDownloader.download(url, file, isStopped, listener, new StatelessCallback((byte) 23));
                        deleteArchive = true;
                        listener.onStateChanged(verifying);
                        ModelDownloader.verifyChecksum(file, sha256);
                        ModelDownloader.log("checksum ok for " + archive + " (after clean restart)");
                    }
                    // If installing fails, the verified archive stays in the cache. It is deleted
                    // only after a successful install or a failed verify.
                    deleteArchive = false;
                    try {
                        if (spec.isLlm || spec.isSingleFile) {
                            String targetName = fileName != null ? fileName : archive;
                            File parentFile = target.getParentFile();
                            if (parentFile != null) {
                                parentFile.mkdirs();
                            }
                            // The target name falls back to the archive name when the spec has no
                            // file name.
                            ModelDownloader.replaceAtomically(target, new ActionTask(target, targetName, file, (byte) 4));
                        } else {
                            listener.onStateChanged(ExtractingState.INSTANCE);
                            ModelDownloader.extractArchive(file, extractDir, target, archive);
                        }
                    } catch (Exception e) {
                        String message = e.getMessage();
                        // Install errors are wrapped in InstallException, which the retry check
                        // below treats as permanent.
                        throw new InstallException("Downloaded " + displayName + " but could not install it: " + message, e);
                    }
                    deleteArchive = true;
                    ModelDownloader.log("install ok for " + archive);
                    listener.onStateChanged(InstalledState.INSTANCE);
                } catch (Exception e) {
                    String failureLog = "download failed for " + archive + " (" + e.getClass().getSimpleName() + ": " + e.getMessage() + ")";
                    try {
                        // Errors from logging are swallowed so the failure still reaches the
                        // listener.
                        Log.w("ModelDownloader", failureLog, e);
                    } catch (RuntimeException ignored) {
                    }
                    String message = e.getMessage();
                    listener.onStateChanged(new FailedState(message != null ? message : "Unknown error", e));
                } finally {
                    if (deleteArchive) {
                        file.delete();
                    }
                }
            } else {
                String sideloadMessage = displayName.concat(" is sideload-only \u2014 no download URL");
                listener.onStateChanged(new FailedState(sideloadMessage, null));
            }
            // -256 means the worker has not been stopped.
            if (this.mStopReason.get() != -256) {
                // A stopped worker returns a plain failure, with no notification and no retry
                // request.
                return new Result.Failure();
            }
            FailedState failure = (FailedState) failureRef.element;
            if (failure == null) {
                // Result notifications use odd ids; the foreground notification uses even ones.
                int notificationId = (name.hashCode() & 0x7ffffffe) + 1;
                String title = displayName.concat(" ready");
                NotificationBuilder notificationBuilder = new NotificationBuilder(context, "model_downloads");
                notificationBuilder.notification.icon = R.drawable.ic_mic;
                notificationBuilder.contentTitle = NotificationBuilder.textOf(title);
                notificationBuilder.setFlags(Notification.FLAG_ONLY_ALERT_ONCE);
                notificationBuilder.setFlags(Notification.FLAG_AUTO_CANCEL);
                Notification notification = notificationBuilder.build();
                Objects.requireNonNull(notification);
                try {
                    // A refused notification does not turn a finished install into a failure.
                    new NotificationManagerCompat(context).notify(notificationId, notification);
                } catch (SecurityException ignored) {
                }
                // After an LLM install, a reload task runs on the runtime's executor, but only if
                // a runtime currently exists.
                if (spec.isLlm) {
                    if (LlmRuntime.current != null) {
                        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) LlmRuntime.executor.getValue();
                        Objects.requireNonNull(scheduledExecutorService);
                        scheduledExecutorService.execute(new LlmReloadTask());
                    }
                }
                // The kind comes from checking streaming, cleanup, VAD and transcription lists in
                // that order, with the first list holding the name winning. This order differs
                // from the catalog search above.
                List streaming = ModelCatalog.streamingModels;
                ModelKind kind = null;
                if (!streaming.isEmpty()) {
                    Iterator iterator = streaming.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        } else if (((ModelSpec) iterator.next()).archive.equals(name)) {
                            kind = ModelKind.STREAMING;
                            break;
                        }
                    }
                }
                if (kind == null) {
                    List cleanup = ModelCatalog.cleanupModels;
                    if (!cleanup.isEmpty()) {
                        Iterator iterator = cleanup.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            } else if (((ModelSpec) iterator.next()).archive.equals(name)) {
                                kind = ModelKind.LOCAL_CLEANUP;
                                break;
                            }
                        }
                    }
                    if (kind == null) {
                        List vad = ModelCatalog.vadModels;
                        if (!vad.isEmpty()) {
                            Iterator iterator = vad.iterator();
                            while (true) {
                                if (!iterator.hasNext()) {
                                    break;
                                } else if (((ModelSpec) iterator.next()).archive.equals(name)) {
                                    kind = ModelKind.SILENCE_DETECTOR;
                                    break;
                                }
                            }
                        }
                        if (kind == null) {
                            List transcription = ModelCatalog.transcriptionModels;
                            if (!transcription.isEmpty()) {
                                Iterator iterator = transcription.iterator();
                                while (true) {
                                    if (!iterator.hasNext()) {
                                        break;
                                    } else if (((ModelSpec) iterator.next()).archive.equals(name)) {
                                        kind = ModelKind.TRANSCRIPTION;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                if (kind != null) {
                    WhisperAccessibilityService whisperAccessibilityService = WhisperAccessibilityService.instance;
                    if (whisperAccessibilityService != null) {
                        // The branch keys on enum ordinals: 0 reloads the model, 1 finishes the
                        // session, and 2 and 3 take no action. Reordering ModelKind's constants
                        // changes which action runs.
                        int ordinal = kind.ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                whisperAccessibilityService.finishSession();
                            } else if (ordinal != 2 && ordinal != 3) {
                                ErrorReporter.noWhenBranchMatched();
                                return null;
                            }
                        } else {
                            whisperAccessibilityService.reloadModel();
                        }
                    }
                    // The event is published for any matched kind, even when no accessibility
                    // service is running.
                    ModelInstallEvents.publish(kind);
                }
                return new Result.Success();
            }
            String errorMessage = failure.message;
            Exception cause = failure.error;
            // The job gives up on its third run, or when the cause is one of the listed types or
            // is not an IOException. A null cause, as for sideload-only specs, also gives up. Only
            // other IOExceptions on the first two runs are retried.
            if (workerParameters.mRunAttemptCount >= 2 || cause instanceof NonRetryableException || cause instanceof ChecksumMismatchException
                    || cause instanceof InsufficientStorageException || cause instanceof InstallException || !(cause instanceof IOException)) {
                int notificationId = (name.hashCode() & 0x7ffffffe) + 1;
                String title = displayName.concat(" download failed");
                NotificationBuilder notificationBuilder = new NotificationBuilder(context, "model_downloads");
                notificationBuilder.notification.icon = R.drawable.ic_mic;
                notificationBuilder.contentTitle = NotificationBuilder.textOf(title);
                notificationBuilder.setFlags(Notification.FLAG_ONLY_ALERT_ONCE);
                notificationBuilder.contentText = NotificationBuilder.textOf(errorMessage);
                NotificationStyle bigTextStyle = new NotificationStyle((byte) 14);
                bigTextStyle.bigText = NotificationBuilder.textOf(errorMessage);
                notificationBuilder.setStyle(bigTextStyle);
                notificationBuilder.setFlags(Notification.FLAG_AUTO_CANCEL);
                Notification notification = notificationBuilder.build();
                Objects.requireNonNull(notification);
                try {
                    new NotificationManagerCompat(context).notify(notificationId, notification);
                } catch (SecurityException ignored) {
                }
                // The failure data carries the full message; only the retry progress below
                // truncates it.
                return new Result.Failure(errorResult(errorMessage));
            }
            LinkedHashMap map = new LinkedHashMap<>();
            map.put("phase", "retrying");
            // The error is cut to 120 characters, and "attempt" counts the failed run from 1.
            map.put("error", StringsKt.take(errorMessage, 120));
            map.put("attempt", workerParameters.mRunAttemptCount + 1);
            map.put("max_attempts", MAX_ATTEMPTS);
            WorkData progress = new WorkData(map);
            WorkDataSerializer.toBytes(progress);
            setProgressAsync(progress);
            // WorkManager schedules the next run; doWork() then starts again from the catalog
            // lookup.
            return new Result.Retry();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Promotes the work to a foreground job with an even id from the archive name, distinct from
     * the odd result-notification ids. Any exception is swallowed, so a notification problem never
     * fails the download.
     */
    public final void showForegroundNotification(String archive, Notification notification) {
        try {
            Context applicationContext = this.mAppContext;
            WorkerParameters workerParameters = this.mWorkerParams;
            UUID uuid = workerParameters.mId;
            ForegroundInfo foregroundInfo = new ForegroundInfo(archive.hashCode() & 0x7ffffffe, 1, notification);
            WorkForegroundUpdater foregroundUpdater = workerParameters.mForegroundUpdater;
            ListenableFutureKt.executeAsync((OrderedExecutor) foregroundUpdater.mTaskExecutor.serialTaskExecutor, "setForegroundAsync", new SetForegroundTask(foregroundUpdater, uuid, foregroundInfo, applicationContext));
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds output data with a single "error" key, used by every failure path that reports a
     * message.
     */
    public static WorkData errorResult(String message) {
        LinkedHashMap map = new LinkedHashMap<>();
        map.put("error", message);
        WorkData data = new WorkData(map);
        WorkDataSerializer.toBytes(data);
        return data;
    }

    /**
     * Same unchecked rethrow as in LlamaCppInference, letting doWork() pass checked exceptions
     * without declaring them.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
