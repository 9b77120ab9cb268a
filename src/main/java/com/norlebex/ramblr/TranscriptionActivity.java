/*
 * Binds the transcription settings: two switches written straight to preferences, API key save and
 * remove buttons for OpenAI and Gemini, and one card for each catalogue model. Cards are kept in
 * modelCards under the model's archive name. refreshModelCard redraws a card from whether its file
 * is located and whether it is the selected model. Each model also gets a download observer built
 * with a SwitchCallback. selectModel stores the new name, clears the running service's loaded
 * recogniser and redraws every card.
 */
package com.norlebex.ramblr;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.CallbackDispatcher;
import unnamed.CredentialRecord;
import unnamed.ModelCatalog;
import unnamed.ModelFiles;
import unnamed.ModelRegistry;
import unnamed.ModelSpec;
import unnamed.ProviderKind;
import unnamed.SwitchCallback;
import unnamed.TranscriptionModelCard;
import unnamed.WorkIdTracker;

/** On-device or cloud transcription: the offline model cards, the cloud providers' keys and cloud live transcription. */
public class TranscriptionActivity extends Activity {
    /** Preference holding the archive name of the selected transcription model. */
    public static final String MODEL_PREF = "transcription_model_name";

    public final WorkIdTracker workTracker = new WorkIdTracker();
    /** Model card views by model name. */
    public final LinkedHashMap modelCards = new LinkedHashMap();
    /** Last seen download work state by model name. */
    public final Map modelStates = new LinkedHashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transcription);
        Switch useLocal = findViewById(R.id.transcription_use_local);
        // On-device transcription defaults to on, and cloud live transcription (next switch)
        // defaults to off.
        useLocal.setChecked(getSharedPreferences("ramblr", MODE_PRIVATE).getBoolean("use_local", true));
        useLocal.setOnCheckedChangeListener((button, checked) ->
                getSharedPreferences("ramblr", MODE_PRIVATE).edit().putBoolean("use_local", checked).apply());
        Switch cloudLive = findViewById(R.id.transcription_cloud_live);
        cloudLive.setChecked(getSharedPreferences("ramblr", MODE_PRIVATE).getBoolean("cloud_live_transcription_enabled", false));
        cloudLive.setOnCheckedChangeListener((button, checked) ->
                getSharedPreferences("ramblr", MODE_PRIVATE).edit().putBoolean("cloud_live_transcription_enabled", checked).apply());
        findViewById(R.id.transcription_keys_save).setOnClickListener(view -> {
            // Each provider is mapped to its key field's view; the two trailing maps are empty
            // here.
            CleanupActivity.saveKeys(this, Map.of(ProviderKind.OPENAI, findViewById(R.id.openai_key), ProviderKind.GEMINI, findViewById(R.id.gemini_key)), Map.of(), Map.of());
            // The status text is redrawn after every save or removal so it matches the stored
            // keys.
            refreshProviderStatus();
        });
        findViewById(R.id.openai_key_remove).setOnClickListener(view -> {
            CleanupActivity.removeKey(this, ProviderKind.OPENAI);
            refreshProviderStatus();
        });
        findViewById(R.id.gemini_key_remove).setOnClickListener(view -> {
            CleanupActivity.removeKey(this, ProviderKind.GEMINI);
            refreshProviderStatus();
        });
        LinearLayout list = findViewById(R.id.model_list);
        for (ModelSpec model : ModelCatalog.transcriptionModels) {
            View view = getLayoutInflater().inflate(R.layout.model_card, list, false);
            ((TextView) view.findViewById(R.id.model_name)).setText(model.displayName);
            list.addView(view);
            // Keyed by archive, the same key refreshModelCard looks up, and put before that call
            // so the lookup finds the card.
            modelCards.put(model.archive, new TranscriptionModelCard(view.findViewById(R.id.model_status),
                    view.findViewById(R.id.model_action), view.findViewById(R.id.model_progress)));
            refreshModelCard(model);
            // One observer per model, attached after its card exists.
            ModelFiles.observeDownload(this, model, new SwitchCallback(this, model, (byte) 12));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawn on every resume, so keys changed on another screen show here.
        refreshProviderStatus();
    }

    private void refreshProviderStatus() {
        // Asked once per provider with a CredentialRecord whose first value is empty; its result
        // is cast to Boolean.
        CallbackDispatcher hasKey = new CallbackDispatcher(this, (byte) 11);
        StringBuilder status = new StringBuilder();
        for (ProviderKind provider : new ProviderKind[]{ProviderKind.OPENAI, ProviderKind.GEMINI}) {
            boolean saved = (Boolean) hasKey.invoke(new CredentialRecord("", provider));
            // With only the OpenAI key saved this builds "OpenAI key saved\nGemini key not set\n",
            // and trim removes the final newline.
            status.append(provider == ProviderKind.OPENAI ? "OpenAI" : "Gemini")
                    .append(saved ? " key saved\n" : " key not set\n");
        }
        ((TextView) findViewById(R.id.provider_status)).setText(status.toString().trim());
    }

    public void refreshModelCard(ModelSpec model) {
        TranscriptionModelCard card = (TranscriptionModelCard) modelCards.get(model.archive);
        boolean installed = ModelRegistry.locate(this, model) != null;
        ModelSpec selected = ModelFiles.selected(this, MODEL_PREF, ModelCatalog.transcriptionModels);
        // The progress bar is hidden on every redraw.
        card.progressBar.setVisibility(View.GONE);
        // Not installed shows the size, for example "Not downloaded · 150 MB" for sizeMb 150, even
        // when the model is selected. Installed shows "In use" when it is the same object as the
        // selected spec, else "Downloaded".
        card.statusText.setText(!installed ? "Not downloaded · " + model.sizeMb + " MB"
                : model == selected ? "In use" : "Downloaded");
        // The download button shows only while the file is missing, and its click listener is set
        // again on each redraw.
        card.actionButton.setVisibility(installed ? View.GONE : View.VISIBLE);
        ((TextView) card.actionButton).setText("\u2193");
        card.actionButton.setOnClickListener(view -> ModelFiles.startDownload(this, model));
    }

    public void selectModel(String modelName) {
        getSharedPreferences("ramblr", MODE_PRIVATE).edit().putString(MODEL_PREF, modelName).apply();
        // A running service drops the recogniser it holds, so its next dictation loads this one
        WhisperAccessibilityService service = WhisperAccessibilityService.instance;
        // Both checks are needed because the service may not be running, or may be running with no
        // dictation session.
        if (service != null && service.dictationSession != null) {
            service.dictationSession.modelHolder.element = null;
        }
        // Every card is redrawn, not just the new one, so the card that said "In use" before
        // changes too.
        for (ModelSpec model : ModelCatalog.transcriptionModels) {
            refreshModelCard(model);
        }
    }
}
