/*
 * Runs one of several small jobs chosen by the byte passed at construction, and execute() switches
 * on that byte to produce each job's result. Types 0 and 1 move the type-3 and type-2 jobs onto
 * the main thread. Type 2 shuts transcription down once the shared TranscriptionState reports no
 * active work. Type 3 keeps the service alive while work is active, either by pushing back its
 * timeout or by starting it at most once per 10 seconds. Other types build executors, network
 * clients, a date format, timestamps or reflective SQLite methods, and unknown types throw.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.norlebex.ramblr.BackgroundTranscriptionService;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class BackgroundTask implements ValueProvider {
    /**
     * Selects the branch in execute(); 0 to 23 are handled and any other value makes execute()
     * throw IllegalStateException.
     */
    public final byte type;

    public BackgroundTask(byte b) {
        this.type = b;
    }

    public BackgroundTask(Object obj, byte b) {
        this.type = b;
    }

    @Override
    public final Object execute() {
        byte b = this.type;
        Object obj = null;
        switch (b) {
            // Type 0 runs the type-3 job directly when the caller is already on the main looper,
            // and otherwise posts it through mainHandler wrapped in a TaskRunnable, so that job
            // always runs on the main thread.
            case 0:
                BackgroundTask backgroundTask = new BackgroundTask((byte) 3);
                if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                    backgroundTask.execute();
                } else {
                    BackgroundTranscriptionService.mainHandler.post(new TaskRunnable(backgroundTask, (byte) 0));
                }
                return UnitValue.INSTANCE;
            // Type 1 is the same hand-off, but for the type-2 shutdown check.
            case 1:
                BackgroundTask backgroundTask2 = new BackgroundTask((byte) 2);
                if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                    backgroundTask2.execute();
                } else {
                    BackgroundTranscriptionService.mainHandler.post(new TaskRunnable(backgroundTask2, (byte) 0));
                }
                return UnitValue.INSTANCE;
            case 2:
                TranscriptionState transcriptionState = BackgroundTranscriptionService.state;
                int activeCount;
                // The count is read under the state object's monitor, and the lock is released
                // before the count is acted on.
                synchronized (transcriptionState) {
                    activeCount = transcriptionState.activeCount;
                }
                // Shutdown happens only when nothing is active and a service instance exists; with
                // a null instance the call is skipped.
                if (activeCount == 0) {
                    BackgroundTranscriptionService backgroundTranscriptionService = BackgroundTranscriptionService.instance;
                    if (backgroundTranscriptionService != null) {
                        backgroundTranscriptionService.shutdownTranscription();
                    }
                }
                return UnitValue.INSTANCE;
            case 3:
                TranscriptionState transcriptionState2 = BackgroundTranscriptionService.state;
                int activeCount2;
                synchronized (transcriptionState2) {
                    activeCount2 = transcriptionState2.activeCount;
                }
                // While work is active, a running service has its timeout pushed back; removing
                // timeoutRunnable before reposting it leaves one pending copy, due 430000 ms (430
                // s) after the latest type-3 call.
                if (activeCount2 != 0) {
                    BackgroundTranscriptionService backgroundTranscriptionService2 = BackgroundTranscriptionService.instance;
                    if (backgroundTranscriptionService2 != null) {
                        backgroundTranscriptionService2.handler.removeCallbacks(backgroundTranscriptionService2.timeoutRunnable);
                        backgroundTranscriptionService2.handler.postDelayed(backgroundTranscriptionService2.timeoutRunnable, 430000L);
                    } else {
                        // Throttle service start attempts to one per 10 seconds
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        long lastStart = BackgroundTranscriptionService.lastStartTime;
                        // A zero lastStartTime means no attempt is on record. For example, with
                        // the last attempt at elapsed 50000 ms, a call at 58000 ms is skipped
                        // (8000 < 10000) and a call at 60000 ms proceeds.
                        if (lastStart == 0 || elapsedRealtime - lastStart >= 10000) {
                            Context context = BackgroundTranscriptionService.appContext;
                            // Without an app context nothing is tried and lastStartTime stays
                            // unchanged, so the next call may try again at once.
                            if (context != null) {
                                // The time is stamped before the start call, and reset to 0 if the
                                // call throws, so a failed start does not block the next attempt
                                // for 10 seconds.
                                BackgroundTranscriptionService.lastStartTime = elapsedRealtime;
                                try {
                                    context.startForegroundService(new Intent(context, BackgroundTranscriptionService.class));
                                } catch (Exception e) {
                                    BackgroundTranscriptionService.lastStartTime = 0;
                                    Log.w("BgTranscription", "Couldn't start background transcription service", e);
                                }
                            }
                        }
                    }
                }
                return UnitValue.INSTANCE;
            case 4:
                // Type 4 creates a new single-thread executor on each call, with its thread made
                // by TaskThreadFactory of type 1.
                return Executors.newSingleThreadExecutor(new TaskThreadFactory((byte) 1));
            case 5:
                // Types 5 and 19 both return the current wall-clock time in milliseconds.
                return Long.valueOf(System.currentTimeMillis());
            case 6:
                // Type 6 builds a new formatter on each call: abbreviated month, day, 12-hour time
                // and AM/PM marker, in the default locale.
                return new SimpleDateFormat("MMM d, h:mm a", Locale.getDefault());
            case 7:
                return UnitValue.INSTANCE;
            case 8:
                return UnitValue.INSTANCE;
            case 9:
                // Type 9 only logs. Types 7, 8, 12, 13, 16, 17, 20, 22 and 23 just return
                // UnitValue.
                Log.i("PhoneWhisper", "Released on-device recognizers after 5 idle minutes");
                return UnitValue.INSTANCE;
            case 10:
                try {
                    // Type 10 looks up SQLiteDatabase's non-public getThreadSession by reflection
                    // and opens its access; any Throwable yields null instead of propagating.
                    Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", new Class[0]);
                    declaredMethod.setAccessible(true);
                    return declaredMethod;
                } catch (Throwable ignored) {
                    return obj;
                }
            case 11:
                try {
                    // Type 11 takes the method from SqliteReflection.threadSessionMethod and finds
                    // beginTransaction(int, SQLiteTransactionListener, int, CancellationSignal) on
                    // its return type; it yields null when either lookup fails.
                    Method method = (Method) SqliteReflection.threadSessionMethod.getValue();
                    if (method == null) {
                        return obj;
                    }
                    Class<?> returnType = method.getReturnType();
                    return returnType == null ? obj : returnType.getDeclaredMethod("beginTransaction", new Class[]{Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class});
                } catch (Throwable ignored) {
                    return obj;
                }
            case 12:
                return UnitValue.INSTANCE;
            case 13:
                return UnitValue.INSTANCE;
            case 14:
                // Type 14 creates a new single-thread scheduled executor, with its thread made by
                // TaskThreadFactory of type 8.
                return Executors.newSingleThreadScheduledExecutor(new TaskThreadFactory((byte) 8));
            case 15:
                // Type 15 starts from the shared client's builder and sets only the call timeout,
                // to 8000 ms.
                NetClientBuilder builder = SharedNetClient.get().newBuilder();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                Objects.requireNonNull(timeUnit);
                builder.callTimeoutMs = DurationUtil.toMillis(8, timeUnit);
                return new NetClient(builder);
            case 16:
                return UnitValue.INSTANCE;
            case 17:
                return UnitValue.INSTANCE;
            case 18:
                // Type 18 starts from an empty builder, enables retry on failure, and sets connect
                // to 10000 ms, read and write to 120000 ms each, and the whole call to 180000 ms.
                NetClientBuilder builder2 = new NetClientBuilder();
                builder2.retryOnFailure = true;
                TimeUnit timeUnit2 = TimeUnit.SECONDS;
                Objects.requireNonNull(timeUnit2);
                builder2.connectTimeoutMs = DurationUtil.toMillis(10, timeUnit2);
                builder2.readTimeoutMs = DurationUtil.toMillis(120, timeUnit2);
                builder2.writeTimeoutMs = DurationUtil.toMillis(120, timeUnit2);
                builder2.callTimeoutMs = DurationUtil.toMillis(180, timeUnit2);
                return new NetClient(builder2);
            case 19:
                return Long.valueOf(System.currentTimeMillis());
            case 20:
                return UnitValue.INSTANCE;
            case 21:
                return Boolean.TRUE;
            case 22:
                return UnitValue.INSTANCE;
            case 23:
                return UnitValue.INSTANCE;
            // Negative types and types above 23 land here and throw.
            default:
                throw new IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for `getForegroundInfo()`");
        }
    }
}
