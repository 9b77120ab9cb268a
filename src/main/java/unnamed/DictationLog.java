package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Latency log of dictations: one line per dictation in the app's files.
 */
public final class DictationLog {
    public static final String LOG_FILE = "dictation_log.txt";

    private DictationLog() {
    }

    /** The last argument is a lost Kotlin defaults mask; the only caller gives the label and timing. */
    public static void log(Context context, String label, Object arg2, Object arg3, Object arg4, Object arg5,
                           InjectionTiming timing, Object arg7, int defaultsMask) {
        String line = System.currentTimeMillis() + " " + label
            + (timing == null ? "" : " finish=" + timing.finishDelay + "ms inject=" + timing.injectDelay
                + "ms outcome=" + timing.outcome + " total=" + timing.totalDelay + "ms");
        Log.i("PhoneWhisper", "Dictation timing: " + line);
        synchronized (DictationLog.class) {
            try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), LOG_FILE), true)) {
                writer.write(line + "\n");
            } catch (IOException failure) {
                Log.w("PhoneWhisper", "Could not write the dictation log", failure);
            }
        }
    }
}
