package unnamed;

import android.content.Context;

/** The stored API key of a cloud provider entry. */
public final class ApiKeyStore {
    private ApiKeyStore() {
    }

    public static String getApiKey(Context context, ProviderConfig provider) {
        throw new UnsupportedOperationException("unwritten");
    }
}
