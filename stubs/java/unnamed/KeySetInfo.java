// Stand-in for Tink's proto KeysetInfo: only the members Ramblr calls.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class KeySetInfo {
    private int primaryKeyId_;
    private final List<KeyEntryInfo> keyInfo_ = new ArrayList<>();

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(new KeySetInfo(), message -> {
            KeySetInfo built = (KeySetInfo) message;
            KeySetInfo copy = new KeySetInfo();
            copy.primaryKeyId_ = built.primaryKeyId_;
            copy.keyInfo_.addAll(built.keyInfo_);
            return copy;
        });
    }

    public void setPrimaryKeyId(int primaryKeyId) {
        this.primaryKeyId_ = primaryKeyId;
    }

    /**
     * A null keyInfo is added here, whereas protobuf-lite's generated adder throws
     * NullPointerException on null.
     */
    public void addKeyInfo(KeyEntryInfo keyInfo) {
        keyInfo_.add(keyInfo);
    }
}
