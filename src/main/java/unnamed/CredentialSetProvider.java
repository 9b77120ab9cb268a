package unnamed;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Reads the configured credential entries. */
public final class CredentialSetProvider {
    private CredentialSetProvider() {
    }

    /**
     * The named credential entries in their stored order, from pref "credential_entries": a JSON
     * array of {alias, provider (a ProviderKind name)}. Their keys are in the secure preferences
     * under "entry_<alias>_key". Nothing stored, or unreadable data, gives no entries.
     */
    public static CredentialSet credentialsFor(Context context) {
        ArrayList<CredentialRecord> records = new ArrayList<>();
        String stored = context.getSharedPreferences("ramblr", Context.MODE_PRIVATE).getString("credential_entries", null);
        if (stored != null) {
            try {
                JSONArray entries = new JSONArray(stored);
                for (int i = 0; i < entries.length(); i++) {
                    JSONObject entry = entries.getJSONObject(i);
                    records.add(new CredentialRecord(entry.getString("alias"), ProviderKind.valueOf(entry.getString("provider"))));
                }
            } catch (JSONException | IllegalArgumentException e) {
                records.clear();
            }
        }
        return new CredentialSet(records);
    }
}
