package com.norlebex.ramblr;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import unnamed.BackgroundTask;
import unnamed.HistorySaveTask;
import unnamed.VocabularyTerms;

/** The dictation history kept on the device, newest first, with its switch, and the apps Ramblr is excluded in. */
public class DataLogsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_logs);
        SharedPreferences preferences = getSharedPreferences("ramblr", MODE_PRIVATE);
        Switch history = findViewById(R.id.history_switch);
        history.setChecked(preferences.getBoolean("dictation_history_enabled", true));
        history.setOnCheckedChangeListener((button, checked) ->
                preferences.edit().putBoolean("dictation_history_enabled", checked).apply());
        EditText excluded = findViewById(R.id.excluded_apps);
        excluded.setText(String.join("\n", preferences.getStringSet("excluded_apps", Set.of())));
        // One package name a line, split as the vocabulary terms are
        findViewById(R.id.excluded_apps_save).setOnClickListener(view -> preferences.edit()
                .putStringSet("excluded_apps", new HashSet<>(VocabularyTerms.parse(excluded.getText().toString()))).apply());
        showHistory();
    }

    private void showHistory() {
        StringBuilder text = new StringBuilder();
        try {
            File history = new File(getFilesDir(), HistorySaveTask.HISTORY_FILE);
            JSONArray rows = new JSONArray(new String(Files.readAllBytes(history.toPath()), StandardCharsets.UTF_8));
            SimpleDateFormat format = (SimpleDateFormat) new BackgroundTask((byte) 6).execute();
            for (int i = rows.length() - 1; i >= 0; i--) {
                JSONObject row = rows.getJSONObject(i);
                text.append(format.format(new Date(row.getLong("timestamp")))).append('\n')
                        .append(row.optString("cleaned", row.getString("text"))).append("\n\n");
            }
        } catch (Exception e) {
            // no history yet
        }
        ((TextView) findViewById(R.id.history_text)).setText(text.length() == 0 ? "No dictations saved" : text.toString().trim());
    }
}
