// Stand-in for androidx.security-crypto's EncryptedSharedPreferences factory (Tink and the Android Keystore are not to be had here).
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.AEADBadTagException;

/**
 * Creates the encrypted preferences "ramblr_provider_credentials"; CACHE is guarded by LOCK.
 * create() stands in for androidx.security-crypto's EncryptedSharedPreferences (backed by Tink and
 * the Android Keystore), which is not on the class path: the values are kept in a private
 * SharedPreferences file, unencrypted, next to a keyset entry as the library keeps one. A keyset
 * entry that this stand-in did not write, as after a restore without the keystore key, fails
 * with AEADBadTagException as Tink does when it cannot decrypt the keyset.
 */
public final class SecurePrefsFactory {
    public static final Object LOCK = new Object();
    public static final Map<String, SharedPreferences> CACHE = new HashMap<>();
    /** The entry under which EncryptedSharedPreferences keeps its encrypted keyset. */
    static final String KEYSET_KEY = "__androidx_security_crypto_encrypted_prefs_key_keyset__";
    static final String KEYSET = "ramblr-stand-in-keyset";

    private SecurePrefsFactory() {
    }

    public static SharedPreferences create(Context context) throws Exception {
        SharedPreferences preferences = context.getSharedPreferences("ramblr_provider_credentials", Context.MODE_PRIVATE);
        String keyset = preferences.getString(KEYSET_KEY, null);
        if (keyset == null) {
            preferences.edit().putString(KEYSET_KEY, KEYSET).commit();
        } else if (!keyset.equals(KEYSET)) {
            throw new AEADBadTagException("The keyset of ramblr_provider_credentials cannot be decrypted");
        }
        return preferences;
    }
}
