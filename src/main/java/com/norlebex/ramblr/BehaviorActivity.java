package com.norlebex.ramblr;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import unnamed.AppUtilsKt;
import unnamed.CallbackDispatcher;
import unnamed.DelegatingListener;
import unnamed.ModelCatalog;
import unnamed.ModelFiles;
import unnamed.ModelKind;
import unnamed.VocabularyTerms;
import unnamed.WorkState;

/** Recording behaviour: auto-stop on silence (with its model download) and the custom vocabulary with its summary. */
public class BehaviorActivity extends Activity {
    /** State of the silence-detection model's download work, or null when there is none. */
    public WorkState silenceModelState;
    /** Set while a silence-detection model download started from this screen is running. */
    public boolean awaitingSilenceModel;

    private Switch silenceSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_behavior);
        silenceSwitch = findViewById(R.id.silence_switch);
        silenceSwitch.setOnClickListener(view -> onSilenceSwitched(silenceSwitch.isChecked()));
        if (!ModelCatalog.vadModels.isEmpty()) {
            ModelFiles.downloadWork(this, ModelCatalog.vadModels.get(0))
                    .observe(this, new DelegatingListener(new CallbackDispatcher(this, (byte) 1)));
        }
        refreshSilenceSettings();
        EditText terms = findViewById(R.id.vocabulary_terms);
        terms.setText(getSharedPreferences("ramblr", MODE_PRIVATE).getString("custom_vocabulary_terms", VocabularyTerms.DEFAULT_TERMS));
        findViewById(R.id.vocabulary_save).setOnClickListener(view -> {
            getSharedPreferences("ramblr", MODE_PRIVATE).edit().putString("custom_vocabulary_terms", terms.getText().toString()).apply();
            refreshVocabularySummary();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshVocabularySummary();
    }

    private void refreshVocabularySummary() {
        ((TextView) findViewById(R.id.vocabulary_summary)).setText(AppUtilsKt.getVocabularySummary(this));
    }

    /** Turning auto-stop on without the model downloads it first; the setting follows once it is ready. */
    private void onSilenceSwitched(boolean on) {
        if (on && ModelFiles.findModelFile(this, ModelKind.SILENCE_DETECTOR) == null) {
            if (!ModelCatalog.vadModels.isEmpty()) {
                awaitingSilenceModel = true;
                ModelFiles.startDownload(this, ModelCatalog.vadModels.get(0));
            }
            on = false;
        }
        getSharedPreferences("ramblr", MODE_PRIVATE).edit().putBoolean("silence_auto_stop_enabled", on).apply();
        refreshSilenceSettings();
    }

    public void refreshSilenceSettings() {
        silenceSwitch.setChecked(getSharedPreferences("ramblr", MODE_PRIVATE).getBoolean("silence_auto_stop_enabled", false));
        String status;
        if (awaitingSilenceModel || silenceModelState == WorkState.ENQUEUED || silenceModelState == WorkState.RUNNING) {
            status = "Downloading the silence-detection model...";
        } else if (ModelFiles.findModelFile(this, ModelKind.SILENCE_DETECTOR) != null) {
            status = "Silence-detection model ready";
        } else {
            status = "Needs a small silence-detection model download";
        }
        ((TextView) findViewById(R.id.silence_status)).setText(status);
    }
}
