// Stand-in for Tink's proto Keyset.Key: only the members Ramblr calls.
package unnamed;

public final class KeyEntry {
    private KeyData keyData_;
    private KeyStatus status_;
    private int keyId_;
    private PrefixType outputPrefixType_;

    public KeyData getKeyData() {
        return keyData_;
    }

    public KeyStatus getStatus() {
        return status_;
    }

    public int getKeyId() {
        return keyId_;
    }

    public PrefixType getPrefixType() {
        return outputPrefixType_;
    }
}
