/*
 * Packs many small callbacks into one class: the constructor fixes a kind code and two captured
 * objects, and invoke casts target, payload and its argument to the types that kind expects before
 * acting. The kinds cover several jobs: handing a result to a waiting thread, and refreshing a
 * model download card from work statuses for three activities. Others insert or update database
 * rows on a given connection, split audio samples into frames, or write a text file. The rest
 * filter word tokens and pass accessibility text on. Any Throwable raised inside invoke is
 * rethrown unchanged and unchecked.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norlebex.ramblr.CleanupActivity;
import com.norlebex.ramblr.LivePreviewActivity;
import com.norlebex.ramblr.TranscriptionActivity;
import com.norlebex.ramblr.WhisperAccessibilityService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;

/**
 * The kind code must match the objects supplied. A wrong pairing fails with a ClassCastException
 * inside invoke, and that exception is rethrown as it is.
 */
public final class SwitchCallback implements ResultCallback {

    /**
     * Selects the branch in invoke. Codes 0 to 19 have their own cases, and any other byte value,
     * negative ones included, falls to the default preference insert.
     */
    public final byte kind;
    /**
     * Receiver of the action, such as an activity, DAO, latch holder or chunker. Its runtime type
     * depends on kind.
     */
    public final Object target;
    /**
     * Second captured object, such as a model spec, an entry to insert, a row id or a sink
     * callback. Its type also depends on kind.
     */
    public final Object payload;

    public SwitchCallback(Object target, Object payload, byte kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Most branches return UnitValue.INSTANCE. Kinds 8 and 13 return a Boolean, kind 17 returns
     * an Integer row count, and kind 14 returns whatever handleText returns. Kind 7 returns null
     * once the chunker has finished.
     */
    @Override
    public final Object invoke(Object argument) {
        // A single try wraps every case, so checked exceptions from casts or database calls leave
        // invoke through sneakyThrow without being wrapped.
        try {
            // These locals are shared by several cases. ENQUEUED selects the starting-download
            // text, CANCELLED stands in when a status list is empty, and done is the usual return
            // value.
            WorkState enqueued = WorkState.ENQUEUED;
            WorkState cancelled = WorkState.CANCELLED;
            UnitValue done = UnitValue.INSTANCE;
            switch (this.kind) {
                // The result is written into the shared reference before the latch is counted
                // down, so a thread released from await on that latch sees the value.
                case 0: {
                    Ref.ObjectRef holder = (Ref.ObjectRef) this.target;
                    CountDownLatch countDownLatch = (CountDownLatch) this.payload;
                    ResultValue value = (ResultValue) argument;
                    holder.element = value;
                    countDownLatch.countDown();
                    return done;
                }
                // Refreshes the cleanup activity's download card for one model from the statuses
                // observed for its work. A model with no card in the map is ignored.
                case 1: {
                    CleanupActivity cleanupActivity = (CleanupActivity) this.target;
                    ModelSpec model = (ModelSpec) this.payload;
                    List statuses = (List) argument;
                    WorkIdTracker tracker = cleanupActivity.workTracker;
                    String displayName = model.displayName;
                    LinkedHashMap cards = cleanupActivity.modelCards;
                    String modelName = model.archive;
                    // Cards and recorded states are keyed by the model's archive name, not its
                    // display name.
                    CleanupModelCard card = (CleanupModelCard) cards.get(modelName);
                    if (card == null) {
                        return done;
                    }
                    TextView textView = card.statusText;
                    ProgressBar progressBar = card.progressBar;
                    Button button = card.actionButton;
                    // Prefer the first work item that is still running
                    Object candidate;
                    Iterator it = statuses.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            candidate = it.next();
                            if (!((WorkStatus) candidate).state.isFinished()) {
                                break;
                            }
                        } else {
                            candidate = null;
                            break;
                        }
                    }
                    WorkStatus active = (WorkStatus) candidate;
                    // The first unfinished status wins. If only the second item is unfinished it
                    // is chosen, if every item is finished the first one is used, and an empty
                    // list gives null.
                    WorkStatus status = active == null ? (WorkStatus) CollectionsKt.firstOrNull(statuses) : active;
                    // An empty status list records CANCELLED as this model's state.
                    cleanupActivity.modelStates.put(modelName, status != null ? status.state : cancelled);
                    // Ids of unfinished work go into the tracker's active set. The ready branch
                    // below consults that tracker through consume before it runs its one-time
                    // actions.
                    if (status != null && !status.state.isFinished()) {
                        String workId = status.id.toString();
                        tracker.activeIds.add(workId);
                    }
                    WorkState state = status != null ? status.state : null;
                    // STATE_CASES maps the first four state ordinals to branches 1 to 4. Any
                    // higher ordinal maps to 0, and a null status gives -1; both of these reach
                    // the final fallback.
                    int branch = state == null ? -1 : LivePreviewStateSwitch.STATE_CASES[state.ordinal()];
                    // Branches 1 and 2 show live progress, branch 3 applies the ready actions,
                    // branch 4 shows the error, and every other value resets the card.
                    if (branch != 1 && branch != 2) {
                        if (branch != 3) {
                            if (branch != 4) {
                                // Fallback path: the bar is hidden, the button is re-enabled, and
                                // refreshModelCard redraws the card from current data.
                                progressBar.setVisibility(View.GONE);
                                button.setEnabled(true);
                                cleanupActivity.refreshModelCard(model);
                            } else {
                                progressBar.setVisibility(View.GONE);
                                button.setEnabled(true);
                                button.setText("\u2193");
                                // The error branch also relabels the button with the down arrow
                                // and installs a listener of kind 3.
                                button.setOnClickListener(new ModelCardClickListener(cleanupActivity, model, (byte) 3));
                                // status is non-null here because branch 4 needs a non-null state.
                                // A missing error string is shown as Unknown error.
                                String error = status.outputData.getString("error");
                                textView.setText("Error: ".concat(error == null ? "Unknown error" : error));
                            }
                        } else {
                            progressBar.setVisibility(View.GONE);
                            button.setEnabled(true);
                            String workId = status.id.toString();
                            // The ready actions run only when consume returns true for this id.
                            // The card is refreshed afterwards in either case.
                            if (tracker.consume(workId)) {
                                // The saved model name and the refreshed model and option lists
                                // are in place before selectCleanupMode runs.
                                cleanupActivity.preferences().edit().putString("local_cleanup_model_name", modelName).apply();
                                cleanupActivity.refreshLocalModels();
                                cleanupActivity.refreshCleanupOptions();
                                // Reading the flag before selectCleanupMode lets the toast check
                                // below tell whether that call cleared it.
                                boolean switchToLocal = cleanupActivity.switchToLocalWhenReady;
                                if (switchToLocal) {
                                    cleanupActivity.selectCleanupMode(CleanupMode.LOCAL);
                                }
                                // The now-used message needs the flag set before the call and
                                // cleared after it: true then false gives that message, while true
                                // then still true, or false, gives the tap Local hint.
                                if (switchToLocal && !cleanupActivity.switchToLocalWhenReady) {
                                    Toast.makeText(cleanupActivity, displayName.concat(" ready — now used for cleanup"), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(cleanupActivity, displayName.concat(" ready — tap Local above to use it for cleanup"), Toast.LENGTH_SHORT).show();
                                }
                            }
                            cleanupActivity.refreshModelCard(model);
                        }
                    } else {
                        // Running branch: the button stays visible and enabled with the ✕ label
                        // and a listener of kind 2, and the progress bar is shown.
                        button.setVisibility(View.VISIBLE);
                        button.setEnabled(true);
                        button.setText("✕");
                        button.setOnClickListener(new ModelCardClickListener(cleanupActivity, model, (byte) 2));
                        progressBar.setVisibility(View.VISIBLE);
                        WorkData progress = status.progress;
                        WorkState runningState = status.state;
                        String phase = progress.getString("phase");
                        String message = WorkStatusText.describe(runningState, progress);
                        // An extracting phase takes priority over any describe text. Otherwise a
                        // non-null describe result is shown with an indeterminate bar, and the
                        // fraction is used only when both are absent.
                        if (Intrinsics.areEqual(phase, "extracting")) {
                            progressBar.setIndeterminate(true);
                            textView.setText("Installing...");
                        } else if (message != null) {
                            progressBar.setIndeterminate(true);
                            textView.setText(message);
                        } else {
                            float fraction = progress.getFraction();
                            progressBar.setIndeterminate(false);
                            // The fraction is truncated to a whole percent, so 0.427 gives 42. An
                            // ENQUEUED state shows Starting download instead of the percent text.
                            int percent = (int) (fraction * 100.0F);
                            progressBar.setProgress(percent);
                            textView.setText(runningState == enqueued ? "Starting download..." : TextUtil.concat(percent, "Downloading: ", "%"));
                        }
                    }
                    return done;
                }
                // The payload callback is handed to toUiResult together with the raw response
                // rather than invoked here, and the converted result goes to consumer.
                case 2: {
                    ResultCallback consumer = (ResultCallback) this.target;
                    ResultCallback callback = (ResultCallback) this.payload;
                    RawResponse result = (RawResponse) argument;
                    consumer.invoke(CleanupUtils.toUiResult(result, callback));
                    return done;
                }
                // Kinds 3, 10, 11, 15, 16, 19 and the default all receive the open connection as
                // argument and write the captured entry through the owner's insert adapter or
                // options.
                case 3: {
                    QueueDao dao = (QueueDao) this.target;
                    WorkSpec entry = (WorkSpec) this.payload;
                    DbConnection connection = (DbConnection) argument;
                    dao.insertAdapter.insert(connection, entry);
                    return done;
                }
                // Removes the captured task from the host's handler queue.
                case 4: {
                    DelayedTaskHost host = (DelayedTaskHost) this.target;
                    PendingTask task = (PendingTask) this.payload;
                    host.handler.removeCallbacks(task);
                    return done;
                }
                // Same card-refresh logic as kind 1, for the live preview activity. Here the
                // running branch disables the button instead of relabelling it, the error branch
                // leaves its label and listener alone, and readiness selects the streaming model.
                case 5: {
                    LivePreviewActivity previewActivity = (LivePreviewActivity) this.target;
                    ModelSpec model = (ModelSpec) this.payload;
                    List statuses = (List) argument;
                    WorkIdTracker tracker = previewActivity.workTracker;
                    LinkedHashMap cards = previewActivity.modelCards;
                    String modelName = model.archive;
                    PreviewModelCard card = (PreviewModelCard) cards.get(modelName);
                    if (card == null) {
                        return done;
                    }
                    TextView textView = card.statusText;
                    View button = card.actionButton;
                    ProgressBar progressBar = card.progressBar;
                    // Prefer the first work item that is still running
                    Object candidate;
                    Iterator it = statuses.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            candidate = it.next();
                            if (!((WorkStatus) candidate).state.isFinished()) {
                                break;
                            }
                        } else {
                            candidate = null;
                            break;
                        }
                    }
                    WorkStatus active = (WorkStatus) candidate;
                    WorkStatus status = active == null ? (WorkStatus) CollectionsKt.firstOrNull(statuses) : active;
                    previewActivity.modelStates.put(modelName, status != null ? status.state : cancelled);
                    if (status != null && !status.state.isFinished()) {
                        String workId = status.id.toString();
                        tracker.activeIds.add(workId);
                    }
                    WorkState state = status != null ? status.state : null;
                    int branch = state == null ? -1 : LivePreviewStateSwitch.STATE_CASES[state.ordinal()];
                    if (branch != 1 && branch != 2) {
                        if (branch != 3) {
                            if (branch != 4) {
                                progressBar.setVisibility(View.GONE);
                                button.setEnabled(true);
                                previewActivity.refreshModelCard(model);
                            } else {
                                progressBar.setVisibility(View.GONE);
                                button.setEnabled(true);
                                String error = status.outputData.getString("error");
                                textView.setText("Error: ".concat(error == null ? "Unknown error" : error));
                            }
                        } else {
                            progressBar.setVisibility(View.GONE);
                            button.setEnabled(true);
                            String workId = status.id.toString();
                            // Model selection and the toast happen only when consume accepts this
                            // id. The card refresh follows either way.
                            if (tracker.consume(workId)) {
                                previewActivity.selectStreamingModel(modelName);
                                Toast.makeText(previewActivity, model.displayName.concat(" ready — enable streaming live preview above"), Toast.LENGTH_SHORT).show();
                            }
                            previewActivity.refreshModelCard(model);
                        }
                    } else {
                        // Kinds 5 and 12 only disable the button while work runs; they do not
                        // change its label or listener.
                        button.setEnabled(false);
                        progressBar.setVisibility(View.VISIBLE);
                        WorkData progress = status.progress;
                        WorkState runningState = status.state;
                        String phase = progress.getString("phase");
                        String message = WorkStatusText.describe(runningState, progress);
                        if (Intrinsics.areEqual(phase, "extracting")) {
                            progressBar.setIndeterminate(true);
                            textView.setText("Extracting...");
                        } else if (message != null) {
                            progressBar.setIndeterminate(true);
                            textView.setText(message);
                        } else {
                            float fraction = progress.getFraction();
                            progressBar.setIndeterminate(false);
                            int percent = (int) (fraction * 100.0F);
                            progressBar.setProgress(percent);
                            textView.setText(runningState == enqueued ? "Starting download..." : TextUtil.concat(percent, "Downloading: ", "%"));
                        }
                    }
                    return done;
                }
                // Each sample block is processed with the constant 16000 and the result appended,
                // so the list grows by one entry per call, in call order.
                case 6: {
                    ArrayList arrayList = (ArrayList) this.target;
                    AudioChunkProcessor processor = (AudioChunkProcessor) this.payload;
                    float[] samples = (float[]) argument;
                    arrayList.add(processor.process(16000, samples));
                    return done;
                }
                // Feeds samples through the captured chunker and flushes each full frame into the
                // captured sink callback.
                case 7: {
                    FrameChunker chunker = (FrameChunker) this.target;
                    SwitchCallback sink = (SwitchCallback) this.payload;
                    float[] samples = (float[]) argument;
                    if (chunker.finished) {
                        Diagnostics.report("accept() after finish()");
                        return null;
                    }
                    // Emit full 512-sample frames and keep the remainder for the next call
                    if (samples.length != 0 || chunker.pending.length != 0) {
                        float[] pending = chunker.pending;
                        if (pending.length != 0) {
                            // Leftover samples from the previous call are placed in front of the
                            // new ones, so frames stay contiguous across calls.
                            samples = ArraysKt.plus(pending, samples);
                        }
                        int start;
                        int end;
                        // For example, 300 pending plus 1000 new gives 1300 samples. Frames 0 to
                        // 511 and 512 to 1023 are pushed and flushed, and the last 276 samples
                        // become pending.
                        for (start = 0; samples.length - start >= 512; start = end) {
                            end = start + 512;
                            chunker.pushFrame(ArraysKt.copyOfRange(samples, start, end));
                            chunker.flush(sink);
                        }
                        // pending becomes an empty array when the samples divide exactly, so 1024
                        // samples leave nothing behind.
                        chunker.pending = start < samples.length ? ArraysKt.copyOfRange(samples, start, samples.length) : new float[0];
                    }
                    return done;
                }
                case 8: {
                    String text = (String) this.target;
                    Ref.BooleanRef writeState = (Ref.BooleanRef) this.payload;
                    File file = (File) argument;
                    Object outcome;
                    try {
                        // Any Throwable from the write, errors included, becomes a false result.
                        // writeState is set only on success and is never cleared here.
                        FilesKt.writeText(file, text, Charsets.UTF_8);
                        outcome = done;
                    } catch (Throwable error) {
                        outcome = new ResultFailure(error);
                    }
                    // The returned Boolean is true after a successful write and false after any
                    // failure; the failure itself is dropped.
                    boolean failed = outcome instanceof ResultFailure;
                    boolean succeeded = !failed;
                    if (!failed) {
                        writeState.element = true;
                    }
                    return succeeded;
                }
                // The captured job is cancelled before the item is forwarded, so it is cancelled
                // even if sink throws.
                case 9: {
                    Cancellable job = (CancellableTask) this.target;
                    ResultCallback sink = (ResultCallback) this.payload;
                    ResultItem item = (ResultItem) argument;
                    job.cancel(null);
                    sink.invoke(item);
                    return done;
                }
                case 10: {
                    LinkDao dao = (LinkDao) this.target;
                    LinkEntry entry = (LinkEntry) this.payload;
                    DbConnection connection = (DbConnection) argument;
                    dao.insertAdapter.insert(connection, entry);
                    return done;
                }
                case 11: {
                    TagDao dao = (TagDao) this.target;
                    TagEntry entry = (TagEntry) this.payload;
                    DbConnection connection = (DbConnection) argument;
                    dao.insertAdapter.insert(connection, entry);
                    return done;
                }
                // Same card-refresh logic as kind 5, for the transcription activity. Readiness
                // selects the model and shows a short ready toast.
                case 12: {
                    TranscriptionActivity transcriptionActivity = (TranscriptionActivity) this.target;
                    ModelSpec model = (ModelSpec) this.payload;
                    List statuses = (List) argument;
                    WorkIdTracker tracker = transcriptionActivity.workTracker;
                    LinkedHashMap cards = transcriptionActivity.modelCards;
                    String modelName = model.archive;
                    TranscriptionModelCard card = (TranscriptionModelCard) cards.get(modelName);
                    if (card == null) {
                        return done;
                    }
                    TextView textView = card.statusText;
                    View button = card.actionButton;
                    ProgressBar progressBar = card.progressBar;
                    // Prefer the first work item that is still running
                    Object candidate;
                    Iterator it = statuses.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            candidate = it.next();
                            if (!((WorkStatus) candidate).state.isFinished()) {
                                break;
                            }
                        } else {
                            candidate = null;
                            break;
                        }
                    }
                    WorkStatus active = (WorkStatus) candidate;
                    WorkStatus status = active == null ? (WorkStatus) CollectionsKt.firstOrNull(statuses) : active;
                    transcriptionActivity.modelStates.put(modelName, status != null ? status.state : cancelled);
                    if (status != null && !status.state.isFinished()) {
                        String workId = status.id.toString();
                        tracker.activeIds.add(workId);
                    }
                    WorkState state = status != null ? status.state : null;
                    int branch = state == null ? -1 : LivePreviewStateSwitch.STATE_CASES[state.ordinal()];
                    if (branch != 1 && branch != 2) {
                        if (branch != 3) {
                            if (branch != 4) {
                                progressBar.setVisibility(View.GONE);
                                button.setEnabled(true);
                                transcriptionActivity.refreshModelCard(model);
                            } else {
                                progressBar.setVisibility(View.GONE);
                                button.setEnabled(true);
                                String error = status.outputData.getString("error");
                                textView.setText("Error: ".concat(error == null ? "Unknown error" : error));
                            }
                        } else {
                            progressBar.setVisibility(View.GONE);
                            button.setEnabled(true);
                            String workId = status.id.toString();
                            if (tracker.consume(workId)) {
                                transcriptionActivity.selectModel(modelName);
                                Toast.makeText(transcriptionActivity, model.displayName.concat(" ready!"), Toast.LENGTH_SHORT).show();
                            }
                            transcriptionActivity.refreshModelCard(model);
                        }
                    } else {
                        button.setEnabled(false);
                        progressBar.setVisibility(View.VISIBLE);
                        WorkData progress = status.progress;
                        WorkState runningState = status.state;
                        String phase = progress.getString("phase");
                        String message = WorkStatusText.describe(runningState, progress);
                        if (Intrinsics.areEqual(phase, "extracting")) {
                            progressBar.setIndeterminate(true);
                            textView.setText("Extracting...");
                        } else if (message != null) {
                            progressBar.setIndeterminate(true);
                            textView.setText(message);
                        } else {
                            float fraction = progress.getFraction();
                            progressBar.setIndeterminate(false);
                            int percent = (int) (fraction * 100.0F);
                            progressBar.setProgress(percent);
                            textView.setText(runningState == enqueued ? "Starting download..." : TextUtil.concat(percent, "Downloading: ", "%"));
                        }
                    }
                    return done;
                }
                // Keeps a token only when its lower-cased text is in neither set. Locale.ROOT
                // makes the lowering independent of the device language. Set entries must already
                // be lower case to match, so Hello is dropped only if a set holds hello.
                case 13: {
                    HashSet excluded = (HashSet) this.target;
                    HashSet ignored = (HashSet) this.payload;
                    WordToken token = (WordToken) argument;
                    String text = token.text;
                    Locale locale = Locale.ROOT;
                    boolean keep;
                    if (!excluded.contains(text.toLowerCase(locale))) {
                        keep = !ignored.contains(text.toLowerCase(locale));
                    } else {
                        keep = false;
                    }
                    return keep;
                }
                // The node's package name is passed as a String, or as null when the node reports
                // none.
                case 14: {
                    WhisperAccessibilityService service = (WhisperAccessibilityService) this.target;
                    AccessibilityNodeInfo node = (AccessibilityNodeInfo) this.payload;
                    String text = (String) argument;
                    CharSequence packageName = node.getPackageName();
                    return ServiceTextHandler.handleText(service, text, packageName != null ? packageName.toString() : null);
                }
                case 15: {
                    NameDao dao = (NameDao) this.target;
                    NameEntry entry = (NameEntry) this.payload;
                    DbConnection connection = (DbConnection) argument;
                    dao.insertAdapter.insert(connection, entry);
                    return done;
                }
                case 16: {
                    IdDao dao = (IdDao) this.target;
                    IdEntry entry = (IdEntry) this.payload;
                    DbConnection connection = (DbConnection) argument;
                    dao.insertAdapter.insert(connection, entry);
                    return done;
                }
                // Stores the state's converter code for the row with this id and returns the
                // changed-row count as an Integer.
                case 17: {
                    WorkState newState = (WorkState) this.target;
                    String id = (String) this.payload;
                    DbConnection connection = (DbConnection) argument;
                    DbStatement statement = connection.prepare("UPDATE workspec SET state=? WHERE id=?");
                    int changed;
                    // Closing in finally releases the statement even when binding or stepping
                    // throws. Placeholder indexes start at 1.
                    try {
                        statement.bindLong(1, WorkStateConverter.toCode(newState));
                        statement.bindText(2, id);
                        statement.step();
                        // The count is read from the connection right after step and before the
                        // statement is closed.
                        changed = AppUtilsKt.getChangedRowCount(connection);
                    } finally {
                        statement.close();
                    }
                    return changed;
                }
                // Serialises the output data to bytes, stores them as a blob in that row's output
                // column, and returns done rather than a count.
                case 18: {
                    WorkData output = (WorkData) this.target;
                    String id = (String) this.payload;
                    DbConnection connection = (DbConnection) argument;
                    DbStatement statement = connection.prepare("UPDATE workspec SET output=? WHERE id=?");
                    try {
                        statement.bindBlob(1, WorkDataSerializer.toBytes(output));
                        statement.bindText(2, id);
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    return done;
                }
                case 19: {
                    WorkProgressDaoImpl dao = (WorkProgressDaoImpl) this.target;
                    WorkProgress entry = (WorkProgress) this.payload;
                    DbConnection connection = (DbConnection) argument;
                    dao.insertAdapter.insert(connection, entry);
                    return done;
                }
                // Every kind without its own case inserts the captured preference through the
                // holder's options.
                default: {
                    PipelineHolder holder = (PipelineHolder) this.target;
                    Preference entry = (Preference) this.payload;
                    DbConnection connection = (DbConnection) argument;
                    holder.options.insert(connection, entry);
                    return done;
                }
            }
        } catch (Throwable error) {
            // sneakyThrow itself throws, so this throw is never reached. It only lets the catch
            // block end without a return value.
            throw sneakyThrow(error);
        }
    }

    /**
     * Casting to the type parameter lets a checked exception leave a method that declares none.
     * Erasure removes the cast at run time, so the same object is thrown.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
