package unnamed;

import android.content.Context;

/** Reads the configured credential entries. */
public final class CredentialSetProvider {
    private CredentialSetProvider() {
    }

    public static CredentialSet credentialsFor(Context context) {
        throw new UnsupportedOperationException("unwritten");
    }
}
