package unnamed;

import android.content.Context;

/** The stored API key of a cloud provider entry. */
public final class ApiKeyStore {
    private ApiKeyStore() {
    }

    /** The first named entry of the provider's kind that has a key, else the provider-wide key; "" when none. */
    public static String getApiKey(Context context, ProviderConfig provider) {
        return CleanupUtils.resolveApiKey(context, CredentialSetProvider.credentialsFor(context), provider.kind);
    }
}
