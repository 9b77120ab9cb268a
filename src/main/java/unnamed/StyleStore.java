package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/** The keys of the styles shown in the quick style menu, as a JSON array in pref "quick_style_ids". */
public final class StyleStore {
    private StyleStore() {
    }

    /** The stored keys in order; nothing stored, or unreadable data, gives an empty list. */
    public static List loadQuickStyleIds(Context context) {
        ArrayList<String> keys = new ArrayList<>();
        String stored = context.getSharedPreferences("ramblr", Context.MODE_PRIVATE).getString("quick_style_ids", null);
        if (stored != null) {
            try {
                JSONArray array = new JSONArray(stored);
                for (int i = 0; i < array.length(); i++) {
                    keys.add(array.getString(i));
                }
            } catch (JSONException e) {
                keys.clear();
            }
        }
        return keys;
    }

    public static void saveQuickStyleIds(Context context, List styleKeys) {
        context.getSharedPreferences("ramblr", Context.MODE_PRIVATE).edit().putString("quick_style_ids", new JSONArray(styleKeys).toString()).apply();
    }
}
