// Stand-in for Tink's proto KeysetInfo.KeyInfo: only the members Ramblr calls.
package unnamed;

public final class KeyEntryInfo {
    private String typeUrl_ = "";
    private KeyStatus status_;
    private int keyId_;
    private PrefixType outputPrefixType_;

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(new KeyEntryInfo(), message -> {
            KeyEntryInfo built = (KeyEntryInfo) message;
            KeyEntryInfo copy = new KeyEntryInfo();
            copy.typeUrl_ = built.typeUrl_;
            copy.status_ = built.status_;
            copy.keyId_ = built.keyId_;
            copy.outputPrefixType_ = built.outputPrefixType_;
            return copy;
        });
    }

    /**
     * Null is stored here, whereas the generated protobuf-lite setter calls value.getClass() first
     * and so throws NullPointerException.
     */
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
