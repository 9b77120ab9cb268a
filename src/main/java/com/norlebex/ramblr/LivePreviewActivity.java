package com.norlebex.ramblr;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.DeleteModelClickListener;
import unnamed.ModelCatalog;
import unnamed.ModelFiles;
import unnamed.ModelRegistry;
import unnamed.ModelSpec;
import unnamed.PreviewModelCard;
import unnamed.SwitchCallback;
import unnamed.WorkIdTracker;

/** Streaming live preview: the switch and the streaming model cards (tap to use or download, delete). */
public class LivePreviewActivity extends Activity {
    /** Preference holding the archive name of the streaming model live preview uses. */
    public static final String MODEL_PREF = "streaming_model_name";

    public final WorkIdTracker workTracker = new WorkIdTracker();
    /** Model card views by model name. */
    public final LinkedHashMap modelCards = new LinkedHashMap();
    /** Last seen download work state by model name. */
    public final Map modelStates = new LinkedHashMap();

    private Switch previewSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_preview);
        previewSwitch = findViewById(R.id.live_preview_enabled);
        previewSwitch.setOnCheckedChangeListener((button, checked) ->
                getSharedPreferences("ramblr", MODE_PRIVATE).edit().putBoolean("streaming_preview_enabled", checked).apply());
        LinearLayout list = findViewById(R.id.model_list);
        for (ModelSpec model : ModelCatalog.streamingModels) {
            View view = getLayoutInflater().inflate(R.layout.model_card, list, false);
            ((TextView) view.findViewById(R.id.model_name)).setText(model.displayName);
            view.setOnClickListener(new DeleteModelClickListener(this, model, (byte) 0));
            list.addView(view);
            modelCards.put(model.archive, new PreviewModelCard(view.findViewById(R.id.model_status),
                    view.findViewById(R.id.model_action), view.findViewById(R.id.model_progress)));
            refreshModelCard(model);
            ModelFiles.observeDownload(this, model, new SwitchCallback(this, model, (byte) 5));
        }
    }

    /** Refreshes the model's card and the live preview switch. */
    public void refreshModelCard(ModelSpec model) {
        previewSwitch.setChecked(getSharedPreferences("ramblr", MODE_PRIVATE).getBoolean("streaming_preview_enabled", false));
        PreviewModelCard card = (PreviewModelCard) modelCards.get(model.archive);
        boolean installed = ModelRegistry.locate(this, model) != null;
        card.progressBar.setVisibility(View.GONE);
        card.statusText.setText(!installed ? "Not downloaded · " + model.sizeMb + " MB"
                : model == getLivePreviewModel() ? "In use" : "Downloaded · tap to use");
        ((TextView) card.actionButton).setText(installed ? "Delete" : "\u2193");
        card.actionButton.setOnClickListener(new DeleteModelClickListener(this, model, (byte) (installed ? 1 : 0)));
    }

    public void selectStreamingModel(String modelName) {
        getSharedPreferences("ramblr", MODE_PRIVATE).edit().putString(MODEL_PREF, modelName).apply();
        // A running service drops the live recogniser it holds, so its next recording loads this one
        WhisperAccessibilityService service = WhisperAccessibilityService.instance;
        if (service != null && service.dictationSession != null) {
            service.dictationSession.liveModel = null;
        }
        for (ModelSpec model : ModelCatalog.streamingModels) {
            refreshModelCard(model);
        }
    }

    /** A downloaded model becomes the live preview model; any other is downloaded. */
    public void onModelClicked(ModelSpec model) {
        if (ModelRegistry.locate(this, model) != null) {
            selectStreamingModel(model.archive);
        } else {
            ModelFiles.startDownload(this, model);
        }
    }

    /** The streaming model live preview uses. */
    public ModelSpec getLivePreviewModel() {
        return ModelFiles.selected(this, MODEL_PREF, ModelCatalog.streamingModels);
    }
}
