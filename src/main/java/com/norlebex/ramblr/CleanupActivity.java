package com.norlebex.ramblr;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.CallbackDispatcher;
import unnamed.CleanupMode;
import unnamed.CleanupModelCard;
import unnamed.ContextProvider;
import unnamed.ModelCardClickListener;
import unnamed.ModelCatalog;
import unnamed.ModelFiles;
import unnamed.ModelRegistry;
import unnamed.ModelSpec;
import unnamed.ProviderConfig;
import unnamed.ProviderKind;
import unnamed.ProviderRegistry;
import unnamed.SwitchCallback;
import unnamed.WorkIdTracker;

/** Cleanup of dictated text: local cleanup and the cleanup model cards. */
public class CleanupActivity extends Activity {
    public static final int CLASS_INIT = 0;

    public final WorkIdTracker workTracker = new WorkIdTracker();
    /** Model card views by model name. */
    public final LinkedHashMap modelCards = new LinkedHashMap();
    /** Last seen download work state by model name. */
    public final Map modelStates = new LinkedHashMap();
    /** Set when the user asked for local cleanup before its model was downloaded. */
    public boolean switchToLocalWhenReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleanup);
        findViewById(R.id.cleanup_use_local).setOnClickListener(view -> selectCleanupMode(CleanupMode.LOCAL));
        LinearLayout list = findViewById(R.id.model_list);
        for (ModelSpec model : ModelCatalog.cleanupModels) {
            View view = getLayoutInflater().inflate(R.layout.model_card, list, false);
            ((TextView) view.findViewById(R.id.model_name)).setText(model.displayName);
            list.addView(view);
            modelCards.put(model.archive, new CleanupModelCard(view.findViewById(R.id.model_status),
                    view.findViewById(R.id.model_progress), view.findViewById(R.id.model_action)));
            refreshModelCard(model);
            ModelFiles.observeDownload(this, model, new SwitchCallback(this, model, (byte) 1));
        }
        refreshCleanupOptions();
    }

    public SharedPreferences preferences() {
        return getSharedPreferences("ramblr", 0);
    }

    public void refreshModelCard(ModelSpec model) {
        CleanupModelCard card = (CleanupModelCard) modelCards.get(model.archive);
        card.progressBar.setVisibility(View.GONE);
        card.statusText.setText((String) new CallbackDispatcher(this, (byte) 2).invoke(model));
        card.actionButton.setVisibility(ModelRegistry.locate(this, model) != null ? View.GONE : View.VISIBLE);
        card.actionButton.setText("\u2193");
        card.actionButton.setOnClickListener(new ModelCardClickListener(this, model, (byte) 3));
    }

    /** Refreshes every cleanup model card, since which one is in use may have changed. */
    public void refreshLocalModels() {
        for (ModelSpec model : ModelCatalog.cleanupModels) {
            refreshModelCard(model);
        }
    }

    public void refreshCleanupOptions() {
        ModelSpec model = localModel();
        String status;
        if (!preferences().getBoolean("use_post_processing", false)) {
            status = "Cleanup is off";
        } else if (usesLocalCleanup()) {
            status = model != null && ModelRegistry.locate(this, model) != null
                    ? "Local cleanup with " + model.displayName : "Local cleanup model not downloaded";
        } else {
            status = "Cloud cleanup";
        }
        ((TextView) findViewById(R.id.cleanup_status)).setText(status);
    }

    /** Local cleanup is turned on once its model is on the device; until then it waits for the download. */
    public void selectCleanupMode(CleanupMode mode) {
        ModelSpec model = localModel();
        if (model == null || ModelRegistry.locate(this, model) == null) {
            switchToLocalWhenReady = true;
            Toast.makeText(this, "Download a cleanup model below first", 0).show();
        } else {
            switchToLocalWhenReady = false;
            // The local model goes first in the provider chain, before any cloud provider
            try {
                JSONArray chain = new JSONArray(preferences().getString("provider_chain", "[]"));
                JSONArray localFirst = new JSONArray().put(new JSONObject().put("kind", ProviderKind.LOCAL.name()));
                for (int i = 0; i < chain.length(); i++) {
                    if (!ProviderKind.LOCAL.name().equals(chain.getJSONObject(i).optString("kind"))) {
                        localFirst.put(chain.get(i));
                    }
                }
                preferences().edit().putBoolean("use_post_processing", true).putString("provider_chain", localFirst.toString()).apply();
            } catch (JSONException e) {
                preferences().edit().putBoolean("use_post_processing", true)
                        .putString("provider_chain", "[{\"kind\":\"LOCAL\"}]").apply();
            }
        }
        refreshCleanupOptions();
    }

    private boolean usesLocalCleanup() {
        for (ProviderConfig provider : ProviderRegistry.of(this).getAll(false)) {
            if (provider.kind == ProviderKind.LOCAL) {
                return true;
            }
        }
        return false;
    }

    private ModelSpec localModel() {
        String name = preferences().getString("local_cleanup_model_name", "");
        return ModelRegistry.lookup(ModelCatalog.cleanupModels, name, new ContextProvider(this, (byte) 1));
    }
}
