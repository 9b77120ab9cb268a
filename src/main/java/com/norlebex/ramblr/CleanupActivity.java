package com.norlebex.ramblr;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.CallbackDispatcher;
import unnamed.CleanupMode;
import unnamed.CleanupModelCard;
import unnamed.CleanupUtils;
import unnamed.ContextProvider;
import unnamed.CredentialRecord;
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

/** Cleanup of dictated text: on or off, local cleanup and its model cards, the cloud providers' keys and base URLs. */
public class CleanupActivity extends Activity {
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
        Switch cleanup = findViewById(R.id.cleanup_enabled);
        cleanup.setOnClickListener(view -> {
            preferences().edit().putBoolean("use_post_processing", cleanup.isChecked()).apply();
            refreshCleanupOptions();
        });
        findViewById(R.id.cleanup_use_local).setOnClickListener(view -> selectCleanupMode(CleanupMode.LOCAL));
        for (ProviderConfig provider : ProviderRegistry.of(this).getAll(false)) {
            if (provider.kind == ProviderKind.OPENAI) {
                ((EditText) findViewById(R.id.openai_base_url)).setText(provider.baseUrl);
            } else if (provider.kind == ProviderKind.OMNIROUTE) {
                ((EditText) findViewById(R.id.omniroute_base_url)).setText(provider.baseUrl);
            } else if (provider.kind == ProviderKind.ANTHROPIC) {
                ((EditText) findViewById(R.id.anthropic_model)).setText(provider.model);
            }
        }
        findViewById(R.id.cleanup_keys_save).setOnClickListener(view -> {
            saveKeys(this, Map.of(ProviderKind.ANTHROPIC, findViewById(R.id.anthropic_key), ProviderKind.OMNIROUTE, findViewById(R.id.omniroute_key)),
                    Map.of(ProviderKind.OPENAI, text(R.id.openai_base_url), ProviderKind.OMNIROUTE, text(R.id.omniroute_base_url)),
                    Map.of(ProviderKind.ANTHROPIC, text(R.id.anthropic_model)));
            refreshCleanupOptions();
        });
        findViewById(R.id.anthropic_key_remove).setOnClickListener(view -> {
            removeKey(this, ProviderKind.ANTHROPIC);
            refreshCleanupOptions();
        });
        findViewById(R.id.omniroute_key_remove).setOnClickListener(view -> {
            removeKey(this, ProviderKind.OMNIROUTE);
            refreshCleanupOptions();
        });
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
        return getSharedPreferences("ramblr", MODE_PRIVATE);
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
        ((Switch) findViewById(R.id.cleanup_enabled)).setChecked(preferences().getBoolean("use_post_processing", false));
    }

    private String text(int field) {
        return ((EditText) findViewById(field)).getText().toString();
    }

    /**
     * Saves each typed key under its provider's key in the secure preferences (an empty field
     * saves nothing), then the provider chain with these base URLs and models.
     */
    static void saveKeys(Context context, Map<ProviderKind, EditText> fields, Map<ProviderKind, String> baseUrls, Map<ProviderKind, String> models) {
        SharedPreferences.Editor keys = CleanupUtils.getSecurePrefs(context).edit();
        for (Map.Entry<ProviderKind, EditText> field : fields.entrySet()) {
            String key = field.getValue().getText().toString().trim();
            if (!key.isEmpty()) {
                keys.putString(CleanupUtils.providerPrefKey(field.getKey()), key);
                field.getValue().setText("");
            }
        }
        keys.apply();
        writeProviderChain(context, baseUrls, models);
    }

    static void removeKey(Context context, ProviderKind provider) {
        CleanupUtils.deleteStoredCredential(context, new CredentialRecord("", provider));
        writeProviderChain(context, Map.of(), Map.of());
    }

    /**
     * Writes provider_chain: the LOCAL entry when there is one, then each cloud provider whose key
     * is saved, with the base URL and model given here or else the ones stored (blank: the
     * provider's default).
     */
    private static void writeProviderChain(Context context, Map<ProviderKind, String> baseUrls, Map<ProviderKind, String> models) {
        JSONArray chain = new JSONArray();
        Map<ProviderKind, String> urls = new EnumMap<>(ProviderKind.class);
        Map<ProviderKind, String> storedModels = new EnumMap<>(ProviderKind.class);
        for (ProviderConfig provider : ProviderRegistry.of(context).getAll(false)) {
            if (provider.kind == ProviderKind.LOCAL) {
                chain.put(new JSONObject(Map.of("kind", ProviderKind.LOCAL.name())));
            } else {
                if (provider.baseUrl != null) {
                    urls.put(provider.kind, provider.baseUrl);
                }
                storedModels.put(provider.kind, provider.model);
            }
        }
        urls.putAll(baseUrls);
        storedModels.putAll(models);
        for (ProviderKind kind : ProviderKind.values()) {
            if (kind != ProviderKind.LOCAL && CleanupUtils.hasCredential(context, new CredentialRecord("", kind))) {
                Map<String, String> entry = new HashMap<>(Map.of("kind", kind.name()));
                String baseUrl = urls.getOrDefault(kind, "").trim();
                String model = storedModels.getOrDefault(kind, "").trim();
                if (!baseUrl.isEmpty()) {
                    entry.put("baseUrl", baseUrl);
                }
                if (!model.isEmpty()) {
                    entry.put("model", model);
                }
                chain.put(new JSONObject(entry));
            }
        }
        context.getSharedPreferences("ramblr", MODE_PRIVATE).edit().putString("provider_chain", chain.toString()).apply();
    }

    /** Local cleanup is turned on once its model is on the device; until then it waits for the download. */
    public void selectCleanupMode(CleanupMode mode) {
        ModelSpec model = localModel();
        if (model == null || ModelRegistry.locate(this, model) == null) {
            switchToLocalWhenReady = true;
            Toast.makeText(this, "Download a cleanup model below first", Toast.LENGTH_SHORT).show();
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
