package unnamed;

import android.util.Log;

import com.norlebex.ramblr.WhisperAccessibilityService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kotlin.jvm.functions.Function0;

/**
 * Writes one dictation history row.
 */
public final class HistorySaveTask implements Function0 {
    public static final String HISTORY_FILE = "dictation_history.json";

    public final WhisperAccessibilityService service;
    public final long timestamp;
    public final String text;
    /** The cleaned text, or null when the dictation was not cleaned. */
    public final String cleanedText;
    public final SourceInfo source;

    public HistorySaveTask(WhisperAccessibilityService service, long timestamp, String text, String cleanedText,
                           SourceInfo source) {
        this.service = service;
        this.timestamp = timestamp;
        this.text = text;
        this.cleanedText = cleanedText;
        this.source = source;
    }

    /**
     * Adds the row to the history file (a JSON array in the app's files), replacing an earlier row
     * with the same timestamp: one dictation is one row even when it is recorded twice.
     */
    @Override
    public Object invoke() {
        synchronized (HistorySaveTask.class) {
            File file = new File(service.getFilesDir(), HISTORY_FILE);
            try {
                JSONArray rows = file.exists()
                    ? new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    : new JSONArray();
                JSONArray kept = new JSONArray();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    if (row.getLong("timestamp") != timestamp) {
                        kept.put(row);
                    }
                }
                JSONObject row = new JSONObject();
                row.put("timestamp", timestamp);
                row.put("text", text);
                if (cleanedText != null) {
                    row.put("cleaned", cleanedText);
                }
                kept.put(row);
                Files.write(file.toPath(), kept.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException | JSONException failure) {
                Log.w("PhoneWhisper", "Could not save dictation history", failure);
            }
        }
        return UnitValue.INSTANCE;
    }
}
