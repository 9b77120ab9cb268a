/*
 * Runs one of several deferred actions picked by a kind code, with up to three untyped arguments
 * that each case casts only when call() runs. The actions format a session's chat messages, hand a
 * transcript or recording to the voice-input service, run a start hook and then show a download
 * toast, move a downloaded file into a models directory, run start and stop once per completion
 * flag, build a 256×256 PNG thumbnail from an image URI, clear a directory for CacheCleaner, shift
 * values between two Kotlin refs, apply a saved style with a toast, and by default store
 * WorkManager progress inside a database transaction. Case 0 returns the formatter's result, the
 * default case returns null, and every other case returns UnitValue.INSTANCE.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import androidx.work.impl.WorkDatabase;

import com.norlebex.ramblr.MainActivity;
import com.norlebex.ramblr.OverlayAppearanceActivity;
import com.norlebex.ramblr.WhisperAccessibilityService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Ref;

public final class ActionTask implements Work {
    /**
     * Kinds 0 to 9 each have their own case in call(); any other value, including negative bytes,
     * falls through to the progress update.
     */
    public final byte kind;
    /**
     * What each argument holds depends on kind, so a constructor call with the wrong types only
     * fails, with ClassCastException, once call() runs.
     */
    public final Object arg1, arg2, arg3;

    public ActionTask(Object arg1, Object arg2, Object arg3, byte kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final Object call() {
        byte kind = this.kind;

        switch (kind) {
            case 0: {
                ChatRequest request = (ChatRequest) arg1;
                MessageSource source = (MessageSource) arg2;
                SessionState session = (SessionState) arg3;

                MessageFormatter formatter = request.formatter;
                // A missing formatter throws NullPointerException before the message source is
                // read.
                Objects.requireNonNull(formatter);

                List msgs = source.messages();
                // The messages come from the source at call time, and the session header's id is
                // passed along; this is the only case that returns a computed value.
                return formatter.format(session.header.sessionId, msgs);
            }

            case 1: {
                VoiceInputService service = (VoiceInputService) arg1;
                NoticeData notice = (NoticeData) arg2;
                PendingTranscription pending = (PendingTranscription) arg3;

                // The message comes from the notice, while the text and the timestamp come from
                // the pending transcription.
                service.deliverTranscript(notice.message, pending.text, pending.timestamp);
                return UnitValue.INSTANCE;
            }

            case 2: {
                VoiceInputService service = (VoiceInputService) arg1;
                RecordingResult recorder = (RecordingResult) arg2;
                PendingTranscription pending = (PendingTranscription) arg3;

                service.deliverRecording(recorder, pending.text, pending.timestamp);
                return UnitValue.INSTANCE;
            }

            case 3: {
                Work onStart = (Work) arg1;
                MainActivity activity = (MainActivity) arg2;
                DownloadRequest request = (DownloadRequest) arg3;

                // The start hook runs synchronously and before the toast, so if it throws, no
                // toast is shown.
                onStart.call();

                Toast.makeText(activity, "Downloading " + request.fileName + "...", Toast.LENGTH_SHORT).show();
                return UnitValue.INSTANCE;
            }

            case 4: {
                File modelsDir = (File) arg1;
                String request = (String) arg2;
                File file = (File) arg3;

                // The result of mkdirs is ignored, because it is also false when the directory
                // already exists; the call only makes sure the target's parent is there before the
                // rename.
                modelsDir.mkdirs();

                File target = new File(modelsDir, request);
                // renameTo can fail, for example across filesystems; the fallback copies with an 8
                // KiB buffer and leaves the source in place, and with overwrite false copyTo
                // throws if the target already exists.
                if (!file.renameTo(target)) {
                    FilesKt.copyTo(file, target, false, 8 * 1024);
                }
                return UnitValue.INSTANCE;
            }

            case 5: {
                Ref.BooleanRef completion = (Ref.BooleanRef) arg1;
                Runnable start = (Runnable) arg2;
                Runnable stop = (Runnable) arg3;

                // The done flag makes start and then stop run only the first time for a given
                // completion.
                if (!completion.element) {
                    // The flag is set before start runs, so if start throws, stop is skipped and
                    // every later call for this completion also does nothing.
                    completion.element = true;
                    start.run();
                    stop.run();
                }
                return UnitValue.INSTANCE;
            }

            case 6: {
                Context context = (Context) arg1;
                Uri uri = (Uri) arg2;
                OverlayAppearanceActivity activity = (OverlayAppearanceActivity) arg3;

                Objects.requireNonNull(context);

                // First pass: read only the image bounds
                BitmapFactory.Options bounds = null;
                // The first pass decodes no pixels and only fills outWidth and outHeight; a null
                // stream leaves bounds null, and so does any exception, which counts as "no
                // image".
                try {
                    InputStream input = context.getContentResolver().openInputStream(uri);
                    if (input != null) {
                        BitmapFactory.Options options;
                        try {
                            options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeStream(input, null, options);
                        } catch (Throwable t) {
                            ResultLauncherBase.closeFinally(input, t);
                            throw t;
                        }
                        input.close();
                        bounds = options;
                    }
                } catch (Exception ignored) {
                    // an unreadable image counts as missing
                }

                boolean saved = false;
                // BitmapFactory reports -1 for the sizes when it can't read the header, so zero or
                // negative sizes skip decoding and saved stays false.
                if (bounds != null && bounds.outWidth > 0 && bounds.outHeight > 0) {
                    Bitmap bitmap = null;

                    try {
                        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                        int outWidth = bounds.outWidth;
                        int outHeight = bounds.outHeight;
                        // Example: for 1000×3000 the short side is 1000; 1000/2 = 500 ≥ 256 gives
                        // 2, then 1000/4 = 250 < 256 stops it, so the decode is about 500×1500; a
                        // 300×300 image keeps 1.
                        int sampleSize = 1;
                        if (outWidth > 0 && outHeight > 0) {
                            int shortSide = Math.min(outWidth, outHeight);
                            // largest power of two that keeps the short side at 256 px or more
                            while (shortSide / (sampleSize * 2) >= 256) {
                                sampleSize *= 2;
                            }
                        }

                        decodeOptions.inSampleSize = sampleSize;
                        // The stream is opened a second time because the first pass has already
                        // read and closed the first one.
                        InputStream input = context.getContentResolver().openInputStream(uri);
                        if (input != null) {
                            Bitmap decoded;
                            try {
                                decoded = BitmapFactory.decodeStream(input, null, decodeOptions);
                            } catch (Throwable t) {
                                ResultLauncherBase.closeFinally(input, t);
                                throw t;
                            }
                            input.close();
                            bitmap = decoded;
                        }
                    } catch (Exception ignored) {
                        // an undecodable image counts as missing
                    }

                    if (bitmap != null) {
                        // saved is set optimistically, and any exception while cropping, scaling
                        // or writing resets it to false.
                        saved = true;

                        try {
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            int size = Math.min(width, height);
                            // Centered square crop: for 600×400 the size is 400 and the offsets
                            // are (100, 0).
                            Bitmap square = Bitmap.createBitmap(bitmap, (width - size) / 2, (height - size) / 2, size, size);
                            Objects.requireNonNull(square);
                            // Always 256×256 with filtering, so a short side below 256 (possible
                            // when sampleSize stays 1) is scaled up.
                            Bitmap scaled = Bitmap.createScaledBitmap(square, 256, 256, true);
                            Objects.requireNonNull(scaled);
                            FileOutputStream output = new FileOutputStream(StyleFiles.thumbnailFile(context));

                            try {
                                // PNG is lossless, so Android ignores the quality value of 100 for
                                // this format.
                                scaled.compress(Bitmap.CompressFormat.PNG, 100, output);
                            } catch (Throwable t) {
                                ResultLauncherBase.closeFinally(output, t);
                                throw t;
                            }

                            output.close();
                        } catch (Exception e) {
                            saved = false;
                        }
                    }
                }

                // Every path ends here, including a missing stream or a failed decode, so the UI
                // callback always runs and gets false whenever no thumbnail was written.
                activity.runOnUiThread(new ThumbnailCallback(activity, saved));
                return UnitValue.INSTANCE;
            }

            case 7: {
                CleanupState state = (CleanupState) arg1;
                Ref.BooleanRef completion = (Ref.BooleanRef) arg2;
                File dir = (File) arg3;

                UnitValue result = UnitValue.INSTANCE;
                // This is the same flag CacheCleaner.scheduleCleanup checks before it submits this
                // kind; it is only set once a cleanup has fully succeeded.
                AtomicBoolean running = (AtomicBoolean) state.running;
                boolean deleted = false;
                // A cleanup that has already succeeded reports completion without touching the
                // directory.
                if (running.get()) {
                    completion.element = true;
                } else {
                    // The listing goes through the state's handler; a null result leaves deleted
                    // false, so the cleanup counts as failed.
                    File[] files = (File[]) ((ActionHandler) state.handler).invoke(dir, new ListFilesAction((byte) 26));
                    if (files != null) {
                        deleted = true;
                        // An empty listing counts as success; the loop stops at the first file
                        // that exists but cannot be deleted, and files deleted before it stay
                        // deleted.
                        for (File file : files) {
                            if (file.exists() && !file.delete()) {
                                deleted = false;
                                break;
                            }
                        }
                    }

                    completion.element = deleted;
                    if (deleted) {
                        // After a partial failure the flag stays clear, so a later scheduleCleanup
                        // submits the task again.
                        running.set(true);
                    }
                }

                return result;
            }

            case 8: {
                Ref.ObjectRef viewModel = (Ref.ObjectRef) this.arg1;
                Ref.ObjectRef box = (Ref.ObjectRef) this.arg2;
                Object newValue = this.arg3;

                // The old box value must be copied before the box is overwritten; in the other
                // order both refs would end up holding newValue.
                viewModel.element = box.element;

                box.element = newValue;
                return UnitValue.INSTANCE;
            }

            case 9: {
                WhisperAccessibilityService service = (WhisperAccessibilityService) arg1;
                SavedStyle style = (SavedStyle) arg2;
                String text = (String) arg3;

                WhisperAccessibilityService current = WhisperAccessibilityService.instance;
                Objects.requireNonNull(service);

                // result.cleaned only picks the toast text; the menu is removed either way.
                StyleResult result = StyleFiles.applyStyle(service, text, style);
                service.removeStyleMenu();
                boolean cleaned = result.cleaned;
                String name = style.title;

                // The toast shows for 1200 ms, and an uncleaned result also tells the user which
                // setting to enable.
                WhisperAccessibilityService.showToast$default(service,
                        cleaned ? TextUtil.concat("Style: ", name)
                                : TextUtil.concat("Style: ", name, " (enable cleanup in Settings)"),
                        1200L, false, 28);
                return UnitValue.INSTANCE;
            }

            default: {
                WorkProgressUpdater updater = (WorkProgressUpdater) this.arg1;
                UUID id = (UUID) this.arg2;
                WorkData progress = (WorkData) this.arg3;

                Objects.requireNonNull(updater);

                // WorkSpec rows are keyed by the string form of the work's UUID.
                String workSpecId = id.toString();
                Logger logger = Logger.get();
                String tag = WorkProgressUpdater.TAG;
                logger.debug(tag, "Updating progress for " + id + " (" + progress + ")");
                WorkDatabase database = updater.mWorkDatabase;
                // endTransaction() runs on both the success and the failure path; on failure the
                // throwable is logged and rethrown.
                database.beginTransaction();

                try {
                    WorkSpec workSpec = database.workSpecDao().getWorkSpec(workSpecId);
                    // This exception goes to the catch below, so it is logged, the transaction
                    // ends without commit, and the exception reaches the caller.
                    if (workSpec == null) {
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }

                    // Progress is stored only for RUNNING work; any other state just logs a
                    // warning, and the transaction is still marked successful.
                    if (workSpec.state == WorkState.RUNNING) {
                        WorkProgress workProgress = new WorkProgress(workSpecId, progress);
                        WorkProgressDaoImpl dao = database.workProgressDao();
                        Objects.requireNonNull(dao);
                        RoomTasks.execute(dao.database, false, true, new SwitchCallback(dao, workProgress, (byte) 19));
                    } else {
                        Logger.get().warning(tag,
                                "Ignoring setProgressAsync(...). WorkSpec (" + workSpecId + ") is not in a RUNNING state.");
                    }

                    database.setTransactionSuccessful();
                } catch (Throwable t) {
                    try {
                        Logger.get().error(tag, "Error updating Worker progress", t);
                        throw t;
                    } finally {
                        database.endTransaction();
                    }
                }

                // The success path ends here; since setTransactionSuccessful was called, this
                // commits the progress write.
                database.endTransaction();
                return null;
            }
        }
    }
}
