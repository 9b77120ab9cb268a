// Stand-in for Tink's proto KeysetInfo.KeyInfo: only the members Ramblr calls.
package unnamed;

public final class KeyEntryInfo {
    private String typeUrl_ = "";
    private KeyStatus status_;
    private int keyId_;
    private PrefixType outputPrefixType_;

    public static MessageBuilder newBuilder() {
        throw new UnsupportedOperationException("unwritten");
    }

    public void setTypeUrl(String typeUrl) {
        this.typeUrl_ = typeUrl;
    }

    public void setStatus(KeyStatus status) {
        this.status_ = status;
    }

    public void setKeyId(int keyId) {
        this.keyId_ = keyId;
    }

    public void setPrefixType(PrefixType prefixType) {
        this.outputPrefixType_ = prefixType;
    }
}
