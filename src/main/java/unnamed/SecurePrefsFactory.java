package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/** Creates the encrypted preferences "ramblr_provider_credentials"; CACHE is guarded by LOCK. */
public final class SecurePrefsFactory {
    public static final Object LOCK = new Object();
    public static final Map<String, SharedPreferences> CACHE = new HashMap<>();

    private SecurePrefsFactory() {
    }

    public static SharedPreferences create(Context context) throws Exception {
        throw new UnsupportedOperationException("unwritten");
    }
}
