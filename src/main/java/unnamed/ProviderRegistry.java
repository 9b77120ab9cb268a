package unnamed;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stored chain of cleanup providers: pref "provider_chain", a JSON array of {kind (a
 * ProviderKind name), model, baseUrl (optional), enabled (optional, true)} in chain order.
 */
public final class ProviderRegistry {
    public final Context context;

    public ProviderRegistry(Context context) {
        this.context = context;
    }

    public static ProviderRegistry of(Context context) {
        return new ProviderRegistry(context);
    }

    /** The providers of the chain, in order; unreadable data gives an empty chain. */
    public ArrayList<ProviderConfig> getAll(boolean includeDisabled) {
        ArrayList<ProviderConfig> providers = new ArrayList<>();
        String stored = this.context.getSharedPreferences("ramblr", Context.MODE_PRIVATE).getString("provider_chain", null);
        if (stored == null) {
            return providers;
        }
        try {
            JSONArray entries = new JSONArray(stored);
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                if (includeDisabled || entry.optBoolean("enabled", true)) {
                    String baseUrl = entry.isNull("baseUrl") ? null : entry.getString("baseUrl");
                    providers.add(new ProviderConfig(ProviderKind.valueOf(entry.getString("kind")), entry.optString("model"), baseUrl));
                }
            }
        } catch (JSONException | IllegalArgumentException e) {
            providers.clear();
        }
        return providers;
    }
}
